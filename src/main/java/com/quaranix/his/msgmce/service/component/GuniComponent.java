/*
 * Runs two grouping paths over a claim and copies their results into a GuniComponentResponseData.
 * processMsdrg hands an MsdrgClaim to a reused MsdrgComponent, then reads final and initial
 * values, per-code legacy flags and HAC substrings from the claim's output. processGuni drives the
 * guni object through a fixed sequence: init record, load dx and sg codes, group, read initial
 * values, then unload per-code results by slot. The DomainInteger and DomainString fields are
 * output holders shared across calls; guni fills them and processGuni resets them at the end, so
 * calls on one instance should not overlap.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.msgmce.model.GuniRecord;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.ralmemex.domain.DomainEnvironment;
import com.ralmemex.domain.DomainException;
import com.ralmemex.domain.DomainInteger;
import com.ralmemex.domain.DomainString;

import gov.syreto.grouper.domain.guni;
import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInputData;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgInputPrCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.model.transfer.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode;
import gov.syreto.msdrg.v390.MsdrgComponent;

import java.util.ArrayList;

public class GuniComponent {

	/*
	 * The MsdrgComponent object is reused instead of re-instantiating the
	 * object for each call.
	 */
	MsdrgComponent msdrgComponent;

	/**
	 * Set only by the array constructor through setGuni; processGuni and every helper it calls
	 * dereference it.
	 */
	private guni guni = null;
	/**
	 * Output holders passed by reference: the fi* ones to guni_VarGroup, the in* ones to
	 * guni_VarGetInitial. They persist across calls and are reset at the end of processGuni.
	 */
	private DomainInteger grc = new DomainInteger();
	private DomainInteger fiMdc = new DomainInteger();
	private DomainInteger fiBaseDrg = new DomainInteger();
	private DomainInteger fiSeverity = new DomainInteger();
	private DomainInteger fiDrg = new DomainInteger();
	private DomainInteger fiMedSurg = new DomainInteger();
	private DomainInteger inGrc = new DomainInteger();
	private DomainInteger inMdc = new DomainInteger();
	private DomainInteger inBaseDrg = new DomainInteger();
	private DomainInteger inSeverity = new DomainInteger();
	private DomainInteger inDrg = new DomainInteger();
	private DomainInteger inMedSurg = new DomainInteger();
	/**
	 * Receives option flags from guni_VarGroup and is reset with the other holders.
	 */
	private DomainString optionFlagsUsed = new DomainString();

	/**
	 * Prepares the guni path used by processGuni; msdrgComponent is not created here.
	 */
	public GuniComponent(String[] guniDomainResources) {
		setGuni(guniDomainResources);
	}

	/**
	 * Prepares the MSDRG path used by processMsdrg with default runtime options; guni stays null
	 * here.
	 */
	public GuniComponent() {
		msdrgComponent = new MsdrgComponent(new MsdrgRuntimeOption());
	}

	/**
	 * This method process the claim data and generate the output as
	 * GuniComponentResponseData.
	 * 
	 * @param msdrgClaim
	 * @param msdrgRuntimeOption
	 * @return
	 * @throws FoundationException
	 */
	public GuniComponentResponseData processMsdrg(MsdrgClaim msdrgClaim,
			MsdrgRuntimeOption msdrgRuntimeOption) throws FoundationException {
		GuniComponentResponseData guniComponentResponseData = new GuniComponentResponseData();

		/*
		 * Reconfigure and reuse the existing MsdrgComponent object instead of
		 * re-instantiating the object for each call.
		 */
		msdrgComponent.reconfigure(msdrgRuntimeOption);
		// process writes results into the claim, so everything below reads them back from
		// msdrgClaim.
		msdrgComponent.process(msdrgClaim);

		MsdrgInputData msdrgInputData = msdrgClaim.getInput();
		// When output is absent, the response keeps its default values, guniRecord stays unset and
		// loadCodesToResponseData returns early.
		MsdrgOutputData msdrgOutputData = msdrgClaim.getOutput().orElse(null);

		GuniRecord guniRecord = new GuniRecord();
		// The principal dx counts as 1 only when present, plus all secondaries, e.g. a principal
		// with 3 secondaries gives 4.
		guniRecord.setNumOfPdxAndSdx((msdrgInputData.getPrincipalDiagnosisCode()
				.isPresent() ? 1 : 0)
				+ msdrgInputData.getSecondaryDiagnosisCodes().size());
		guniRecord.setNumOfSg(msdrgInputData.getProcedureCodes().size());

		if (msdrgOutputData != null) {
			guniComponentResponseData.grouperFlags = msdrgOutputData
					.getGrouperFlags().toString();
			guniComponentResponseData.grc = msdrgOutputData.getFinalGrc()
					.getGrouperReturnCode();
			guniComponentResponseData.fiMdc = msdrgOutputData.getFinalMdc()
					.getValue();
			guniComponentResponseData.fiBaseDrg = msdrgOutputData
					.getFinalBaseDrg().getValue();
			guniComponentResponseData.fiSeverity = msdrgOutputData
					.getFinalSeverity().getSeverityLevel();
			guniComponentResponseData.fiDrg = msdrgOutputData.getFinalDrg()
					.getValue();
			guniComponentResponseData.fiMedSurg = msdrgOutputData
					.getFinalMedSugType().getIntValue();

			guniComponentResponseData.inGrc = msdrgOutputData.getInitialGrc()
					.getGrouperReturnCode();
			guniComponentResponseData.inMdc = msdrgOutputData.getInitialMdc()
					.getValue();
			guniComponentResponseData.inBaseDrg = msdrgOutputData
					.getInitialBaseDrg().getValue();
			guniComponentResponseData.inSeverity = msdrgOutputData
					.getInitialSeverity().getSeverityLevel();
			guniComponentResponseData.inDrg = msdrgOutputData.getInitialDrg()
					.getValue();
			guniComponentResponseData.inMedSurg = msdrgOutputData
					.getInitialMedSugType().getIntValue();

			// Attached only when output exists, although the counts above are computed either way.
			guniComponentResponseData.guniRecord = guniRecord;
		}

		loadCodesToResponseData(msdrgClaim, guniComponentResponseData);
		return guniComponentResponseData;
	}

	/**
	 * This method loads the diagnosis and procedure codes to
	 * guniComponentResponseData.
	 * 
	 * @param msdrgClaim
	 * @param guniComponentResponseData
	 */
	private void loadCodesToResponseData(MsdrgClaim msdrgClaim,
			GuniComponentResponseData guniComponentResponseData) {
		MsdrgInputData msdrgInputData = msdrgClaim.getInput();
		MsdrgOutputData msdrgOutputData = msdrgClaim.getOutput().orElse(null);
		// Without grouper output there are no flags to load.
		if (msdrgOutputData == null) {
			return;
		}
		// pdx is null when no principal code is present, but its flag is still read from the
		// output and added.
		String pdx = msdrgInputData.getPrincipalDiagnosisCode().isPresent()
				? msdrgInputData.getPrincipalDiagnosisCode().get().getValue()
				: null;
		String pdxFlag = msdrgOutputData.getPdxOutput().getLegacyFlagString();

		dxHacAssignment(guniComponentResponseData, pdx, pdxFlag);

		// Secondary inputs and sdx outputs are paired by index i, so the output list must be at
		// least as long as the input list or get(i) throws.
		for (int i = 0; i < msdrgInputData.getSecondaryDiagnosisCodes().size(); i++) {
			String sdxCode = msdrgInputData.getSecondaryDiagnosisCodes().get(i)
					.getValue();
			String sdxFlag = msdrgOutputData.getSdxOutput().get(i)
					.getLegacyFlagString();
			dxHacAssignment(guniComponentResponseData, sdxCode, sdxFlag);
		}

		for (int i = 0; i < msdrgInputData.getProcedureCodes().size(); i++) {
			String sgCode = msdrgInputData.getProcedureCodes().get(i)
					.getValue();
			String sgFlag = msdrgOutputData.getProcOutput().get(i)
					.getLegacyFlagString();
			// Procedure HAC values are characters 6 through 10 of the legacy flag, e.g. an
			// 11-character flag yields 5 characters, and a 10-character flag yields null.
			int hacFlagStartIndex = 6;
			int hacFlagEndIndex = 11;
			guniComponentResponseData.addSgCodeAndFlags(sgCode, sgFlag,
					getHacValues(sgFlag, hacFlagStartIndex, hacFlagEndIndex));
		}
	}

	/**
	 * Assigns Hospital Aquired Condition flags, determines the Hospital
	 * Aquired Condition value, and adds the Dx data to the response data
	 * object.
	 *
	 * @param guniComponentResponseData
	 * @param dxCode
	 * @param dxFlags
	 */
	private void dxHacAssignment(
			GuniComponentResponseData guniComponentResponseData, String dxCode,
			String dxFlags) {
		// hacCount is 1 when the HAC substring (characters 5 through 19) starts with '1' or '3',
		// else 0, including when the flag is too short and the substring is null.
		int hacCount;
		int hacFlagStartIndex = 5;
		int hacFlagEndIndex = 20;
		String dxHacValues = getHacValues(dxFlags, hacFlagStartIndex,
				hacFlagEndIndex);
		if (dxHacValues != null && (dxHacValues.startsWith("1") || dxHacValues.startsWith("3"))) {
			hacCount = 1;
		} else {
			hacCount = 0;
		}
		guniComponentResponseData.addDxCodeAndFlags(dxCode, dxFlags,
				dxHacValues, hacCount);
	}

	public GuniComponentResponseData processGuni(GuniRecord guniRecord) throws DomainException {
		GuniComponentResponseData guniComponentResponseData = new GuniComponentResponseData();

		// runVariableInterface fills the shared holders, which must be copied out here before the
		// reset below clears them.
		runVariableInterface(guniComponentResponseData, guniRecord);

		guniComponentResponseData.grouperVersion = guniRecord.getGrouperVersion();
		guniComponentResponseData.grc = grc.getValue();
		guniComponentResponseData.fiMdc = fiMdc.getValue();
		guniComponentResponseData.fiBaseDrg = fiBaseDrg.getValue();
		guniComponentResponseData.fiSeverity = fiSeverity.getValue();
		guniComponentResponseData.fiDrg = fiDrg.getValue();
		guniComponentResponseData.fiMedSurg = fiMedSurg.getValue();

		guniComponentResponseData.inGrc = inGrc.getValue();
		guniComponentResponseData.inMdc = inMdc.getValue();
		guniComponentResponseData.inBaseDrg = inBaseDrg.getValue();
		guniComponentResponseData.inSeverity = inSeverity.getValue();
		guniComponentResponseData.inDrg = inDrg.getValue();
		guniComponentResponseData.inMedSurg = inMedSurg.getValue();

		guniComponentResponseData.guniRecord = guniRecord;

		// Reset the shared output holders before the next call.
		grc.reset();
		fiMdc.reset();
		fiBaseDrg.reset();
		fiSeverity.reset();
		fiDrg.reset();
		fiMedSurg.reset();
		inGrc.reset();
		inMdc.reset();
		inBaseDrg.reset();
		inSeverity.reset();
		inDrg.reset();
		inMedSurg.reset();
		optionFlagsUsed.reset();

		return guniComponentResponseData;
	}

	private void runVariableInterface(GuniComponentResponseData guniComponentResponseData, GuniRecord guniRecord) {
		// Starts a new record in guni; it must precede loading codes, grouping and unloading,
		// which all act on this record.
		guni.guni_VarInitRecord(guniRecord.getCaseId(), guniRecord.getAgeInYears(),
				guniRecord.getSex(), guniRecord.getDischargeStatus(),
				guniRecord.getAgeDaysAdmit(), guniRecord.getAgeDaysDischarge(),
				guniRecord.getBirthWeightOption(), guniRecord.getBirthWeight(),
				guniRecord.getIcdVersion(), guniRecord.getIcdVersion()
				);

		loadDxCodes(guniRecord);
		loadSgCodes(guniRecord);

		// Local to each call, unlike the field holders, so it needs no reset.
		DomainString grouperFlags = new DomainString();
		guni.guni_VarGroup(
				guniRecord.getGrouperFamily(), guniRecord.getGrouperVersion(), guniRecord.getOptionsFlags(),
				grc, fiMdc, fiBaseDrg, fiSeverity, fiDrg, fiMedSurg, grouperFlags, optionFlagsUsed
				);

		guni.guni_VarGetInitial(inGrc, inMdc, inBaseDrg, inSeverity, inDrg, inMedSurg);

		guniComponentResponseData.grouperFlags = grouperFlags.getValue();

		// The record's lists supply only the count and code text; flags come from guni by slot
		// position.
		unloadDxCodes(guniComponentResponseData, guniRecord.getPdxAndSdxCodes());
		unloadSgCodes(guniComponentResponseData, guniRecord.getProcedures());
	}

	private void unloadSgCodes(GuniComponentResponseData guniComponentResponseData, ArrayList<String> procedures) {
		DomainString flag = new DomainString();
		for (int i = 0; i < procedures.size(); i++) {
			// Procedures unload by zero-based slot i, matching loadSgCodes, which loads procedure
			// i at slot i.
			guni.guni_VarUnloadSgResults(i, flag);
			int hacFlagStartIndex = 6;
			int hacFlagEndIndex = 11;
			String hacValues = getHacValues(flag.getValue(), hacFlagStartIndex, hacFlagEndIndex);
			guniComponentResponseData.addSgCodeAndFlags(procedures.get(i), flag.getValue(), hacValues);
		}
	}

	private void unloadDxCodes(GuniComponentResponseData guniComponentResponseData,
			ArrayList<String> diagnoses) {
		DomainString flag = new DomainString();
		DomainInteger hacCount = new DomainInteger();

		// Diagnoses unload from slot 1 upward because loadDxCodes puts the admit diagnosis at slot
		// 0 and list code i at slot i+1, e.g. slot 1 maps to list index 0.
		for (int i = 1; i <= diagnoses.size(); i++) {
			int zeroBaseArrayOffset = i-1;
			guni.guni_VarUnloadDxResults(i, flag, hacCount);
			int hacFlagStartIndex = 5;
			int hacFlagEndIndex = 20;
			String hacValues = getHacValues(flag.getValue(), hacFlagStartIndex, hacFlagEndIndex);
			// The hacCount filled by guni is overwritten by the same '1' or '3' rule
			// dxHacAssignment uses, so both paths report it alike.
			if (hacValues != null && (hacValues.startsWith("1") || hacValues.startsWith("3"))) {
				hacCount.setValue(1);
			} else {
				hacCount.setValue(0);
			}
			guniComponentResponseData.addDxCodeAndFlags(diagnoses.get(zeroBaseArrayOffset), flag.getValue(), hacValues, hacCount.getValue());
		}
	}

	/**
	 * Returns null instead of throwing when the flag is shorter than hacFlagEndIndex; callers
	 * treat null as having no HAC value.
	 */
	private String getHacValues(String flag, int hacFlagStartIndex, int hacFlagEndIndex) {
		String hacValues = null;
		try {
			hacValues = flag.substring(hacFlagStartIndex, hacFlagEndIndex);
		} catch (IndexOutOfBoundsException e) {
			// Do nothing.
		}
		return hacValues;
	}

	private void loadDxCodes(GuniRecord guniRecord) {
		//Always loads into the 0 offset in the array
		guni.guni_VarLoadDxCode(0,guniRecord.getAdmitDiagnosis(),"");
		for (int i = 0; i < guniRecord.getPdxAndSdxCodes().size(); i++) {
			String code = guniRecord.getPdxAndSdxCodes().get(i);
			// A space is used when the POA list is shorter than the code list, e.g. 3 codes with 2
			// flags give ' ' for the third.
			Character poa = i < guniRecord.getPoaFlags().size()
					? guniRecord.getPoaFlags().get(i)
					: Character.valueOf(' ');
			guni.guni_VarLoadDxCode(i+1, code, poa.toString());
		}
	}

	private void loadSgCodes(GuniRecord guniRecord) {
		for (int i = 0; i < guniRecord.getProcedures().size(); i++) {
			// Defaults to -9 when the DAA list is shorter than the procedure list or the entry is
			// empty; otherwise the trimmed text is parsed, and non-numeric text makes parseInt
			// throw NumberFormatException.
			int daa = -9;
			if (i < guniRecord.getDaaFlags().size()) {
				daa = guniRecord.getDaaFlags().get(i).isEmpty()
						? -9
						: Integer.parseInt(guniRecord.getDaaFlags().get(i).trim());
			}
			guni.guni_VarLoadSgCode(i, guniRecord.getProcedures().get(i), daa);
		}

	}

	/**
	 * Called from the array constructor; builds the guni object from a DomainEnvironment given
	 * null and the supplied resource names.
	 */
	private void setGuni(String[] domainResources) throws DomainException {
		DomainEnvironment domainEnvironment = new DomainEnvironment(null);
		this.guni = new guni(domainEnvironment, domainResources);
	}
}
