/*
 * Plain holder built by DataMapperImpl.mapInputToGuni. Its scalars are set through setters, while
 * the code lists are created empty here and filled in place through their getters, which return
 * the live lists and have no setters.
 */
package com.quaranix.his.msgmce.model;

import java.util.ArrayList;

/**
 * One record in the form the legacy grouper takes: codes as lists of strings with their POA and
 * DAA flags beside them.
 */
public class GuniRecord {

    /**
     * The account number, trimmed, and empty when none.
     */
    private String caseId;
    private int ageInYears;
    /**
     * Sex and discharge status as parsed numbers, 0 when the input is blank or not numeric.
     */
    private int sex;
    private int dischargeStatus;
    /**
     * Days from birth to admission and to discharge, 0 when any of the dates fails to read.
     */
    private int ageDaysAdmit;
    private int ageDaysDischarge;
    private int birthWeightOption;
    private int birthWeight;
    private int icdVersion;
    /**
     * Copied from the mapper's product type.
     */
    private String grouperFamily;
    /**
     * The grouper version set on the mapper, 0 if it was never set.
     */
    private int grouperVersion;
    /**
     * E when Apply HAC logic is N, otherwise N.
     */
    private String optionsFlags;
    /**
     * The trimmed, upper-cased admit diagnosis, empty rather than null when absent.
     */
    private String admitDiagnosis;
    /**
     * Index 0 is the principal diagnosis, blank when the input has none; the secondaries follow,
     * with blanks dropped.
     */
    private ArrayList<String> pdxAndSdxCodes = new ArrayList<>();
    /**
     * Runs in step with pdxAndSdxCodes, one flag per code; a space stands for a blank POA.
     */
    private ArrayList<Character> poaFlags = new ArrayList<>();
    /**
     * Non-blank procedure codes, with the principal first when present.
     */
    private ArrayList<String> procedures = new ArrayList<>();
    private ArrayList<String> daaFlags = new ArrayList<>();
    private int numOfPdxAndSdx;
    private int numOfSg;

    public String getCaseId() {
        return caseId;
    }

    public int getAgeInYears() {
        return ageInYears;
    }

    public int getSex() {
        return sex;
    }

    public int getDischargeStatus() {
        return dischargeStatus;
    }

    public int getAgeDaysAdmit() {
        return ageDaysAdmit;
    }

    public int getAgeDaysDischarge() {
        return ageDaysDischarge;
    }

    public int getBirthWeightOption() {
        return birthWeightOption;
    }

    public int getBirthWeight() {
        return birthWeight;
    }

    public int getIcdVersion() {
        return icdVersion;
    }

    public String getGrouperFamily() {
        return grouperFamily;
    }

    public int getGrouperVersion() {
        return grouperVersion;
    }

    public String getOptionsFlags() {
        return optionsFlags;
    }

    public String getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    public ArrayList<String> getPdxAndSdxCodes() {
        return pdxAndSdxCodes;
    }

    public ArrayList<Character> getPoaFlags() {
        return poaFlags;
    }

    public ArrayList<String> getProcedures() {
        return procedures;
    }

    public ArrayList<String> getDaaFlags() {
        return daaFlags;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setAgeInYears(int ageInYears) {
        this.ageInYears = ageInYears;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setDischargeStatus(int dischargeStatus) {
        this.dischargeStatus = dischargeStatus;
    }

    public void setAgeDaysAdmit(int ageDaysAdmit) {
        this.ageDaysAdmit = ageDaysAdmit;
    }

    public void setAgeDaysDischarge(int ageDaysDischarge) {
        this.ageDaysDischarge = ageDaysDischarge;
    }

    public void setIcdVersion(int icdVersion) {
        this.icdVersion = icdVersion;
    }

    public void setGrouperFamily(String grouperFamily) {
        this.grouperFamily = grouperFamily;
    }

    public void setGrouperVersion(int grouperVersion) {
        this.grouperVersion = grouperVersion;
    }

    public void setOptionsFlags(String optionsFlags) {
        this.optionsFlags = optionsFlags;
    }

    public void setAdmitDiagnosis(String admitDiagnosis) {
        this.admitDiagnosis = admitDiagnosis;
    }

    public void setNumOfPdxAndSdx(int numOfPdxAndSdx) {
        this.numOfPdxAndSdx = numOfPdxAndSdx;
    }

    public void setNumOfSg(int numOfSg) {
        this.numOfSg = numOfSg;
    }
}
