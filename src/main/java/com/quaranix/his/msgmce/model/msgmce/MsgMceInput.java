/*
 * Holds one claim record's demographic, date, payer, diagnosis and procedure values as strings and
 * code objects. They can be set one by one, passed to the full constructor, or cut from a
 * fixed-width text line. fromFixedLengthLine slices the line at fixed offsets and hands the 24
 * secondary diagnosis slots and the 24 secondary procedure slots to private helpers, which fill
 * new lists. recordNumber is not read from the line; the caller supplies it.
 */
package com.quaranix.his.msgmce.model.msgmce;

import com.quaranix.his.msgmce.model.DiagnosisCode;
import com.quaranix.his.msgmce.model.ProcedureCode;

import java.util.ArrayList;
import java.util.List;

public class MsgMceInput {

    private String accountNumber;
    private String patientName;
    private String medicalRecordNumber;
    private String admitDate;
    private String dischargeDate;
    private String dischargeStatus;
    /**
     * No constructor and no line parsing fills this field; it changes only through its setter.
     */
    private String dischargeStatusDescription;
    private String primaryPayer;
    private String lengthOfStay;
    private String birthDate;
    private String age;
    private String sex;
    private DiagnosisCode admitDiagnosis;
    private DiagnosisCode principalDiagnosis;
    private List<DiagnosisCode> secondaryDiagnoses;
    private ProcedureCode principalProcedure;
    private List<ProcedureCode> secondaryProcedures;
    private String applyHacLogic;
    private String optionalInformation;
    /**
     * Comes from the caller rather than from the line; it stays 0 when the no-argument constructor
     * is used.
     */
    private int recordNumber;

    /**
     * Leaves every reference null and recordNumber at 0, so both lists are null until they are
     * set.
     */
    public MsgMceInput() {

    }

    /**
     * Assigns each argument directly, keeping the caller's list references rather than copies, and
     * leaves dischargeStatusDescription null. The parameters run mostly in alphabetical order with
     * recordNumber last, not in record layout order, so swapping two String arguments still
     * compiles.
     */
    public MsgMceInput(String accountNumber, String admitDate, DiagnosisCode admitDiagnosis, String age, String applyHacLogic, String birthDate, String dischargeDate, String dischargeStatus, String lengthOfStay, String medicalRecordNumber, String optionalInformation, String patientName, String primaryPayer, DiagnosisCode principalDiagnosis, ProcedureCode principalProcedure, List<DiagnosisCode> secondaryDiagnoses, List<ProcedureCode> secondaryProcedures, String sex, int recordNumber) {
        this.recordNumber = recordNumber;
        this.accountNumber = accountNumber;
        this.admitDate = admitDate;
        this.admitDiagnosis = admitDiagnosis;
        this.age = age;
        this.applyHacLogic = applyHacLogic;
        this.birthDate = birthDate;
        this.dischargeDate = dischargeDate;
        this.dischargeStatus = dischargeStatus;
        this.lengthOfStay = lengthOfStay;
        this.medicalRecordNumber = medicalRecordNumber;
        this.optionalInformation = optionalInformation;
        this.patientName = patientName;
        this.primaryPayer = primaryPayer;
        this.principalDiagnosis = principalDiagnosis;
        this.principalProcedure = principalProcedure;
        this.secondaryDiagnoses = secondaryDiagnoses;
        this.secondaryProcedures = secondaryProcedures;
        this.sex = sex;
    }

    /**
     * Any exception raised while parsing the line propagates out of this constructor.
     */
    public MsgMceInput(String fixedLengthLine, int recordNumber){

        this.recordNumber = recordNumber;
        this.fromFixedLengthLine(fixedLengthLine);
    }

    /**
     * The comments give 1-based positions, while substring takes a 0-based start and an exclusive
     * end, so positions 32-44 become substring(31, 44). The line must be at least 738 characters
     * long or substring throws StringIndexOutOfBoundsException; on a line of exactly 738
     * characters, optionalInformation becomes an empty string. No slot is trimmed, so padded
     * values keep their spaces. Calling this again overwrites every parsed field and replaces both
     * secondary lists.
     */
    public void fromFixedLengthLine(String fixedLengthLine){

        //position 1-31 Patient Name "Demographic Data"
        this.patientName = fixedLengthLine.substring(0,31);
        //position 32-44 Patient Medical Record Number
        this.medicalRecordNumber = fixedLengthLine.substring(31,44);
        //position 45-61 Account Number
        this.accountNumber = fixedLengthLine.substring(44,61);
        //position 62-71 Admission Dates "Admission Data"
        this.admitDate = fixedLengthLine.substring(61, 71);
        //position 72-81 Discharge Dates "Discharge Data"
        this.dischargeDate = fixedLengthLine.substring(71, 81);
        //position 82-83 Discharge Status "Discharge Data"
        this.dischargeStatus = fixedLengthLine.substring(81, 83);
        //position 84-85 Primary payer "Payer Data"
        this.primaryPayer = fixedLengthLine.substring(83, 85);
        //position 86-90 Length of stay "Length of Stay Data"
        this.lengthOfStay = fixedLengthLine.substring(85, 90);
        //position 91-100 Patient Birth Dates "Age/Sex Data"
        this.birthDate = fixedLengthLine.substring(90, 100);
        //position 101-103 Age "Age/Sex Data"
        this.age = fixedLengthLine.substring(100, 103);
        //position 104 Sex "Age/Sex Data"
        this.sex = fixedLengthLine.substring(103, 104);
        //position 105-111 Admitting diagnosis code. "Diagnosis Data"
        this.admitDiagnosis = new DiagnosisCode(fixedLengthLine.substring(104, 111));
        //position 112-119 Principal diagnosis code and present on admission code "Diagnosis Data"
        String codeValue = fixedLengthLine.substring(111, 119);
        // The 8-character slot holds a 7-character code followed by a one-character
        // present-on-admission flag, so the last character is split off as poa and the first seven
        // are kept as the code.
        Character poa = codeValue.charAt(codeValue.length() - 1);
        codeValue = codeValue.substring(0, codeValue.length() - 1);
        this.principalDiagnosis = new DiagnosisCode(codeValue, poa);
        //position 120-311 Secondary diagnosis and present on admission codes "Diagnosis Data"
        this.setSecondaryDiagnoses(fixedLengthLine);
        //positions 312-318 Principal Procedure Codes
        this.principalProcedure = new ProcedureCode(fixedLengthLine.substring(311, 318));
        //positions 319-486 Secondary Procedure Codes
        this.setSecondaryProcedures(fixedLengthLine);
        //position 737 Hospital Acquired Condition (HAC) logic indicator "HAC Indicator"
        this.applyHacLogic = fixedLengthLine.substring(736,737);
        //position 739 to end of line: Optional information "Optional Information"
        this.optionalInformation = fixedLengthLine.substring(738);
    }

    /**
     * Reads consecutive 7-character slots starting at index 318. i takes the values 0, 7, ...,
     * 161, so the last slot is substring(479, 486) and ends at position 486. Blank slots still
     * become ProcedureCode entries, so the list has 24 elements in slot order. Because its
     * parameter is a String, it is a separate overload from the public List setter of the same
     * name.
     */
    private void setSecondaryProcedures(String fixedLengthLine) {
        this.secondaryProcedures = new ArrayList<>();

        // The bound 24 * 7 = 168 counts characters, not slots, because i advances by 7 on each
        // pass.
        for(int i=0; i<24 * 7; i += 7){
            ProcedureCode procedureCode = new ProcedureCode();
            procedureCode.setCodeValue(fixedLengthLine.substring(318 + i, 318 + i + 7));
            this.secondaryProcedures.add(procedureCode);
        }
    }

    /**
     * Reads 24 slots of 8 characters starting at index 119, covering positions 120-311; for i = 8
     * the slot is substring(127, 135), which is positions 128-135. Each slot is split like the
     * principal diagnosis: the first seven characters become the code and the last becomes the
     * present-on-admission flag. Empty slots are kept, so the list has 24 entries.
     */
    private void setSecondaryDiagnoses(String fixedLengthLine){
        this.secondaryDiagnoses = new ArrayList<>();
        int numOfSecondaryDxs = 24;

        for(int i=0; i<numOfSecondaryDxs * 8; i += 8){
            DiagnosisCode diagnosisCode = new DiagnosisCode();
            String codeValue = fixedLengthLine.substring(119 + i, 119 + i + 8);
            Character poa = codeValue.charAt(codeValue.length() - 1);
            codeValue = codeValue.substring(0, codeValue.length() - 1);
            diagnosisCode.setCodeValue(codeValue);
            diagnosisCode.setPresentOnAdmission(poa);
            this.secondaryDiagnoses.add(diagnosisCode);
        }
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAdmitDate() {
        return admitDate;
    }

    public void setAdmitDate(String admitDate) {
        this.admitDate = admitDate;
    }

    public DiagnosisCode getAdmitDiagnosis() {
        return admitDiagnosis;
    }

    public void setAdmitDiagnosis(DiagnosisCode admitDiagnosis) {
        this.admitDiagnosis = admitDiagnosis;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getApplyHacLogic() {
        return applyHacLogic;
    }

    public void setApplyHacLogic(String applyHacLogic) {
        this.applyHacLogic = applyHacLogic;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public String getDischargeStatus() {
        return dischargeStatus;
    }

    public void setDischargeStatus(String dischargeStatus) {
        this.dischargeStatus = dischargeStatus;
    }

    public String getDischargeStatusDescription() {
        return dischargeStatusDescription;
    }

    public void setDischargeStatusDescription(String dischargeStatusDescription) {
        this.dischargeStatusDescription = dischargeStatusDescription;
    }

    public String getLengthOfStay() {
        return lengthOfStay;
    }

    public void setLengthOfStay(String lengthOfStay) {
        this.lengthOfStay = lengthOfStay;
    }

    public String getMedicalRecordNumber() {
        return medicalRecordNumber;
    }

    public void setMedicalRecordNumber(String medicalRecordNumber) {
        this.medicalRecordNumber = medicalRecordNumber;
    }

    public String getOptionalInformation() {
        return optionalInformation;
    }

    public void setOptionalInformation(String optionalInformation) {
        this.optionalInformation = optionalInformation;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPrimaryPayer() {
        return primaryPayer;
    }

    public void setPrimaryPayer(String primaryPayer) {
        this.primaryPayer = primaryPayer;
    }

    public DiagnosisCode getPrincipalDiagnosis() {
        return principalDiagnosis;
    }

    public void setPrincipalDiagnosis(DiagnosisCode principalDiagnosis) {
        this.principalDiagnosis = principalDiagnosis;
    }

    public ProcedureCode getPrincipalProcedure() {
        return principalProcedure;
    }

    public void setPrincipalProcedure(ProcedureCode principalProcedure) {
        this.principalProcedure = principalProcedure;
    }

    public List<DiagnosisCode> getSecondaryDiagnoses() {
        return secondaryDiagnoses;
    }

    /**
     * Replaces the list reference as given; a String argument instead selects the private parsing
     * overload.
     */
    public void setSecondaryDiagnoses(List<DiagnosisCode> secondaryDiagnoses) {
        this.secondaryDiagnoses = secondaryDiagnoses;
    }

    public List<ProcedureCode> getSecondaryProcedures() {
        return secondaryProcedures;
    }

    public void setSecondaryProcedures(List<ProcedureCode> secondaryProcedures) {
        this.secondaryProcedures = secondaryProcedures;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    /**
     * Diagnosis and procedure values appear through their own toString, and recordNumber is quoted
     * like the string fields.
     */
    @Override
    public String toString() {
        return "MsgMceInput{" +
                "accountNumber='" + accountNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", medicalRecordNumber='" + medicalRecordNumber + '\'' +
                ", admitDate='" + admitDate + '\'' +
                ", dischargeDate='" + dischargeDate + '\'' +
                ", dischargeStatus='" + dischargeStatus + '\'' +
                ", primaryPayer='" + primaryPayer + '\'' +
                ", lengthOfStay='" + lengthOfStay + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", age='" + age + '\'' +
                ", sex='" + sex + '\'' +
                ", admitDiagnosis=" + admitDiagnosis +
                ", principalDiagnosis=" + principalDiagnosis +
                ", secondaryDiagnoses=" + secondaryDiagnoses +
                ", principalProcedure=" + principalProcedure +
                ", secondaryProcedures=" + secondaryProcedures +
                ", applyHacLogic='" + applyHacLogic + '\'' +
                ", optionalInformation='" + optionalInformation + '\'' +
                ", recordNumber='" + recordNumber + '\'' +
                '}';
    }
}
