/*
 * Pairs a boolean check outcome with a branch name, with no logic.
 */
package com.quavenor.firmbusiness.bean;

public class BusinesserCheckResult {

    public boolean checkResult;
    public String branchName;

}
