// Stand-in: replaces the grouper model version 2's MsdrgInput and its builder (outside code).
package gov.syreto.msdrg.model.v2.transfer.input;

import gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.v2.enumeration.MsdrgSex;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MsdrgInput implements MsdrgInputData {
    private int ageInYears;
    private int ageDaysAdmit;
    private int ageDaysDischarge;
    private int lengthOfStay;
    private MsdrgSex sex = MsdrgSex.UNKNOWN;
    private MsdrgDischargeStatus dischargeStatus = MsdrgDischargeStatus.INVALID;
    private MsdrgInputDxCode principalDiagnosisCode;
    private List<MsdrgInputDxCode> secondaryDiagnosisCodes = new ArrayList<>();
    private List<MsdrgInputPrCode> procedureCodes = new ArrayList<>();

    public static MsdrgInputBuilder builder() {
        return new MsdrgInputBuilder();
    }

    @Override
    public Optional<MsdrgInputDxCode> getPrincipalDiagnosisCode() {
        return Optional.ofNullable(principalDiagnosisCode);
    }

    @Override
    public List<MsdrgInputDxCode> getSecondaryDiagnosisCodes() {
        return secondaryDiagnosisCodes;
    }

    @Override
    public List<MsdrgInputPrCode> getProcedureCodes() {
        return procedureCodes;
    }

    public static class MsdrgInputBuilder {
        private final MsdrgInput input = new MsdrgInput();

        public MsdrgInputBuilder withAgeInYears(int ageInYears) {
            input.ageInYears = ageInYears;
            return this;
        }

        public MsdrgInputBuilder withAgeDaysAdmit(int ageDaysAdmit) {
            input.ageDaysAdmit = ageDaysAdmit;
            return this;
        }

        public MsdrgInputBuilder withAgeDaysDischarge(int ageDaysDischarge) {
            input.ageDaysDischarge = ageDaysDischarge;
            return this;
        }

        public MsdrgInputBuilder withLengthOfStay(int lengthOfStay) {
            input.lengthOfStay = lengthOfStay;
            return this;
        }

        public MsdrgInputBuilder withSex(MsdrgSex sex) {
            input.sex = sex;
            return this;
        }

        public MsdrgInputBuilder withDischargeStatus(MsdrgDischargeStatus dischargeStatus) {
            input.dischargeStatus = dischargeStatus;
            return this;
        }

        public MsdrgInputBuilder withPrincipalDiagnosisCode(MsdrgInputDxCode principalDiagnosisCode) {
            input.principalDiagnosisCode = principalDiagnosisCode;
            return this;
        }

        public MsdrgInputBuilder withSecondaryDiagnosisCodes(List<MsdrgInputDxCode> secondaryDiagnosisCodes) {
            input.secondaryDiagnosisCodes = secondaryDiagnosisCodes;
            return this;
        }

        public MsdrgInputBuilder withProcedureCodes(List<MsdrgInputPrCode> procedureCodes) {
            input.procedureCodes = procedureCodes;
            return this;
        }

        public MsdrgInput build() {
            return input;
        }
    }
}
