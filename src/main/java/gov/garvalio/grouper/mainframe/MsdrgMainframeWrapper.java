package gov.garvalio.grouper.mainframe;

import com.quaranix.his.cer.foundation.Processable;
import com.quaranix.his.cer.foundation.exception.FoundationException;
import com.quaranix.his.cer.foundation.model.GfcPoa;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;
import gov.syreto.mainframe.utility.v310.format.FixedWidthField;
import gov.syreto.mainframe.utility.v310.format.FormatUtilities;
import gov.syreto.mainframe.utility.v310.impl.WrappedComponent;
import gov.syreto.mainframe.utility.v310.util.MainframeProperties;
import gov.syreto.mainframe.utility.v310.util.StringUtilities;
import gov.syreto.mainframe.utility.v310.util.ValueAlignment;
import gov.syreto.msdrg.model.MsdrgHac;
import gov.syreto.msdrg.model.MsdrgOption;
import gov.syreto.msdrg.model.MsdrgProcedureCode;
import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.RuntimeOptions;
import gov.syreto.msdrg.model.enumeration.MarkingLogicTieBreaker;
import gov.syreto.msdrg.model.enumeration.MsdrgAffectDrgOptionFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgCodeSeverityFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgDischargeStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgHacStatus;
import gov.syreto.msdrg.model.enumeration.MsdrgHospitalStatusOptionFlag;
import gov.syreto.msdrg.model.enumeration.MsdrgProcedureHacUsage;
import gov.syreto.msdrg.model.enumeration.MsdrgSex;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;
import gov.syreto.msdrg.model.transfer.MsdrgInput;
import gov.syreto.msdrg.model.transfer.MsdrgInputData;
import gov.syreto.msdrg.model.transfer.MsdrgInputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgInputPrCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputData;
import gov.syreto.msdrg.model.transfer.MsdrgOutputDxCode;
import gov.syreto.msdrg.model.transfer.MsdrgOutputPrCode;
import gov.syreto.msdrg.v390.MsdrgComponent;
import gov.garvalio.grouper.mainframe.date.DateBeforeValidVersionException;
import gov.garvalio.grouper.mainframe.date.MalformedDateException;
import gov.garvalio.grouper.mainframe.date.VersionDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	This class is responsible for converting mainframe input records into {@link gov.syreto.msdrg.model.transfer.MsdrgClaim} object for processing 
 *  and then create the output fixed width mainframe record to be written into the output 
 */
public class MsdrgMainframeWrapper  implements WrappedComponent
{
    /**
     * Error codes 98, 99 and 88 are written into FI_GRC by processException in place of a real
     * grouper return code.
     */
    private static final int DATE_BEFORE_VERSIONS_ERROR = 98;
    private static final int MALFORMED_DATE_ERROR = 99;
    private static final int FALL_BACK_EXCEPTION_ERROR = 88;
    /**
     * Compared as a one-character string against HOSPITAL_STATUS. The match is exact and
     * case-sensitive, so "x" counts as non-exempt.
     */
    private static final char HOSPITAL_EXEMPT = 'X';
    /**
     * Used for a sex value that cannot be parsed, which falls to UNKNOWN, and for both age-in-days
     * values, which the record does not carry.
     */
    private static final int MISSING_VALUE = -1;
    /**
     * 25 diagnosis slots of 7 code characters plus 1 POA character: 25 × 8 = 200, which matches
     * DIAGNOSES at input positions 24–223.
     */
    private static final int NUM_DIAGS = 25;
    private static final int DIAG_WIDTH = 7;
    /**
     * 25 procedure slots of 7 characters with no POA column: 25 × 7 = 175, which matches
     * PROCEDURES at positions 224–398.
     */
    private static final int NUM_PROCS = 25;
    private static final int PROC_WIDTH = 7;
    //width of the flags written for a single code 
    private static final int DIAG_FLAG_WIDTH = 25;
    /**
     * 25 procedure blocks of 20 characters fill the 500-character PROCEDURE_FLAGS field
     * (639–1138). 25 diagnosis blocks of 25 fill DIAGNOSIS_FLAGS (14–638).
     */
    private static final int PROC_FLAG_WIDTH = 20;
    
    /**
     * Seven zeros complete each 25-character diagnosis flag block after the HAC slots.
     */
    private static final String FILLER = "0000000";
    
    //the Field definitions here are defined with 1-based start and end positions. 
    private static final List<FixedWidthField<?>> inputFields = Arrays.asList
    (
    		new FixedWidthField<>(FieldName.AGE.name(), 1, 3)
    		, new FixedWidthField<>(FieldName.SEX.name(), 4, 4)
    		, new FixedWidthField<>(FieldName.DISCHARGE_STATUS.name(), 5, 6)
    		, new FixedWidthField<>(FieldName.HOSPITAL_STATUS.name(), 7, 7)
    		, new FixedWidthField<>(FieldName.DISCHARGE_DATE.name(), 16, 23)
    		, new FixedWidthField<>(FieldName.DIAGNOSES.name(), 24, 223)
    		, new FixedWidthField<>(FieldName.PROCEDURES.name(), 224, 398)
    		, new FixedWidthField<>(FieldName.DEBUG_FLAG.name(), 638, 638)
    );	
    
    //the Field definitions here are defined with 1-based start and end positions. 
    private static final List<FixedWidthField<?>> outputFields = Arrays.asList
    (
    		FixedWidthField.builder(Integer.class).withName(FieldName.FI_GRC.name())
    				.withCharacterPosition(1,2).withFill('0')
    				.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.FI_MDC.name())
    				.withCharacterPosition(3,4).withFill('0')
    				.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.FI_DRG.name())
    				.withCharacterPosition(5,8).withFill('0')
    				.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder().withName(FieldName.GROUPER_FLAGS.name())
    				.withAlignment(ValueAlignment.LEFT)
					.withCharacterPosition(9,13).withFill('0').build()    					
    		, FixedWidthField.builder().withName(FieldName.DIAGNOSIS_FLAGS.name())
					.withAlignment(ValueAlignment.LEFT)
    				.withCharacterPosition(14,638).withFill(' ').build()    					
    		, FixedWidthField.builder().withName(FieldName.PROCEDURE_FLAGS.name())
    				.withAlignment(ValueAlignment.LEFT)
    				.withCharacterPosition(639,1138).withFill(' ').build()    					
    		, FixedWidthField.builder(Integer.class).withName(FieldName.FI_BASE_DRG.name())
					.withCharacterPosition(1139,1142).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.FI_SEVERITY.name())
					.withCharacterPosition(1143,1143).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.FI_MED_SURG.name())
					.withCharacterPosition(1144,1144).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.IN_DRG.name())
					.withCharacterPosition(1145,1148).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.IN_BASE_DRG.name())
					.withCharacterPosition(1149,1152).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.IN_SEVERITY.name())
					.withCharacterPosition(1153,1153).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder(Integer.class).withName(FieldName.IN_MED_SURG.name())
					.withCharacterPosition(1154,1154).withFill('0')
					.withToOutputStringConversion(StringUtilities::toStringWithNullCheck).build()
    		, FixedWidthField.builder().withName(FieldName.GROUPER_VERSION.name())
					.withAlignment(ValueAlignment.LEFT)
					.withCharacterPosition(1155,1162).withFill('0').build()    					
    );
    
    //the map key is the version date
    private final Map<VersionDate, Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption>> componentCache = 
    		new HashMap<>();    

    /**
     * options and runtime are built once and changed on every record. Together with debugEnabled
     * they carry one record's state from populate through process to extract, so another record
     * must not be interleaved between those steps.
     */
    private final MsdrgRuntimeOption options;
    private final RuntimeOptions runtime;
    
    //the map key is the version date
    private final Map<VersionDate, Processable<gov.syreto.msdrg.model.v2.transfer.MsdrgClaim, gov.syreto.msdrg.model.v2.MsdrgOption, gov.syreto.msdrg.model.v2.MsdrgRuntimeOption>> componentCacheV2 = 
    		new HashMap<>();    

    private final gov.syreto.msdrg.model.v2.MsdrgRuntimeOption optionsV2;
    private final gov.syreto.msdrg.model.v2.RuntimeOptions runtimeV2;
    
    //Flag to indicate whether we should write debug information
    private boolean debugEnabled;
  
    public MsdrgMainframeWrapper()
    {
    	this.options = new MsdrgRuntimeOption();
    	this.runtime = new RuntimeOptions();
    	this.optionsV2 = new gov.syreto.msdrg.model.v2.MsdrgRuntimeOption();
    	this.runtimeV2 = new gov.syreto.msdrg.model.v2.RuntimeOptions();
    }
    
	@Override
	public String process(String inputString) throws MainframeWrapperException
	{
		//the version date is determined from the discharge date of the record and selects the 
		//component used to process the input 
		Map<String, Object> parsed = FormatUtilities.parseFixedWidthString(inputFields, inputString);
		// If the discharge date raises MalformedDateException or DateBeforeValidVersionException,
		// processException turns it into GRC 99 or 98.
		VersionDate versionDate = VersionDate.getVersionFromDate((String)parsed.get(FieldName.DISCHARGE_DATE.name()));
		
		//versions below 400 use the first model
		if ( versionDate.getVersion() < 400 )
			return processWithModelV1(parsed, versionDate);
		else
			return processWithModelV2(parsed, versionDate);
	}
	
	public String processWithModelV1(Map<String, Object> parsed, VersionDate versionDate) throws MainframeWrapperException
	{
		// The claim must be populated before the options are reconfigured: populating sets
		// debugEnabled and the hospital POA exemption on runtime, and both are read later for this
		// same record.
		MsdrgClaim claim = populateClaimWithModelV1(parsed);
		
		// The tie breaker and the affect-DRG mode are set again on every record alongside the
		// per-record POA exemption, then put into options before reconfigure.
		runtime.setMarkingLogicTieBreaker(MarkingLogicTieBreaker.CLINICAL_SIGNIFICANCE);
		runtime.setComputeAffectDrg(MsdrgAffectDrgOptionFlag.COMPUTE);		//for affect DRG as compute
		options.put(MsdrgOption.RUNTIME_OPTION_FLAGS, runtime);
		
		//Get the component from our cache or instantiate a new one so that we don't 
		//re-instantiate the component on every call
		Processable<MsdrgClaim, MsdrgOption, MsdrgRuntimeOption> processable;
		// Only 390 and 391 have components on this path. Any other version below 400 throws here,
		// and processException would map that to 88.
		switch(versionDate)
		{
		case VERSION_390:
			// computeIfAbsent builds at most one component per version date and reuses it for
			// later records. The options passed here are used only at construction; later changes
			// reach the component through reconfigure.
			processable = componentCache.computeIfAbsent(versionDate, key -> new MsdrgComponent(options));
			break;
			
		case VERSION_391:
			processable = componentCache.computeIfAbsent(versionDate, key -> new gov.syreto.msdrg.v391.MsdrgComponent(options));
			break;

		default: 
			throw new MainframeWrapperException("Could not create component for version " +versionDate.getVersion());
		}
		
		try
		{
			// Reconfigure runs on every record, not only when the component is built, because
			// populateClaimWithModelV1 has just set this record's POA exemption on the shared
			// runtime object. The constructor saw options only once, on the first record for this
			// version.
			processable.reconfigure(options);
			processable.process(claim);
		}
		catch (FoundationException exc)
		{
			// Keeps the grouper's exception as the cause so its detail is not lost.
			throw new MainframeWrapperException(exc.getMessage(), exc);
		}
		
		//we need version makes sure the grouper version matches 
		parsed.put("parsed_version_date", versionDate);
		Map<String, Object> extracted = extractFromClaimWithModelV1(parsed, claim);
		return FormatUtilities.formatFixedWidthString(outputFields, extracted);
	}	

	/**
	 * Same steps and ordering as processWithModelV1, using the v2 model classes. Versions 400 and
	 * above come here.
	 */
	public String processWithModelV2(Map<String, Object> parsed, VersionDate versionDate) throws MainframeWrapperException
	{
		gov.syreto.msdrg.model.v2.transfer.MsdrgClaim claim = populateClaimWithModelV2(parsed);
		
		runtimeV2.setMarkingLogicTieBreaker(gov.syreto.msdrg.model.v2.enumeration.MarkingLogicTieBreaker.CLINICAL_SIGNIFICANCE);
		runtimeV2.setComputeAffectDrg(gov.syreto.msdrg.model.v2.enumeration.MsdrgAffectDrgOptionFlag.COMPUTE);		//for affect DRG as compute
		optionsV2.put(gov.syreto.msdrg.model.v2.MsdrgOption.RUNTIME_OPTION_FLAGS, runtimeV2);
		
		//Get the component from our cache or instantiate a new one so that we don't 
		//re-instantiate the component on every call
		Processable<gov.syreto.msdrg.model.v2.transfer.MsdrgClaim, gov.syreto.msdrg.model.v2.MsdrgOption, gov.syreto.msdrg.model.v2.MsdrgRuntimeOption> processable;
		// Only 400 has a component on this path. Any other version of 400 or more throws here.
		switch(versionDate)
		{
		case VERSION_400:
			processable = componentCacheV2.computeIfAbsent(versionDate, key -> new gov.syreto.msdrg.v400.MsdrgComponent(optionsV2));
			break;
			
		default: 
			throw new MainframeWrapperException("Could not create component for version " +versionDate.getVersion());
		}
		
		try
		{
			// As in V1, this pushes the POA exemption set by populateClaimWithModelV2 for this
			// record.
			processable.reconfigure(optionsV2);
			processable.process(claim);
		}
		catch (FoundationException exc)
		{
			throw new MainframeWrapperException(exc.getMessage(), exc);
		}
		
		
		//we need version makes sure the grouper version matches 
		parsed.put("parsed_version_date", versionDate);
		Map<String, Object> extracted = extractFromClaimWithModelV2(parsed, claim);
		return FormatUtilities.formatFixedWidthString(outputFields, extracted);
	}	

    //this will only work with the current mainframe dataset format 
	public MsdrgClaim populateClaimWithModelV1(Map<String, Object> inputFields)
    {
    	//DEBUG FLAG
    	String debugFlag = (String)inputFields.get("DEBUG_FLAG");
    	// Only "Y" or "y" turns on debug output. An absent or other value turns it off for this
    	// record.
    	debugEnabled = (debugFlag != null && debugFlag.equalsIgnoreCase("Y"));
    	    	
    	MsdrgInput.MsdrgInputBuilder claimInput = MsdrgInput.builder();
    	   
        //AGE
        String ageString = (String)inputFields.get("AGE"); 
        try 
        {
            // Integer.parseInt does not trim, so " 65" or a blank field throws, and age is then
            // left unset on the builder.
            int age = Integer.parseInt(ageString);
            claimInput.withAgeInYears(age);
        } 
        catch(NumberFormatException e) 
        { 
            //age is left unset when it is not numeric
        }

        //SEX
        String sexString = (String)inputFields.get("SEX"); 
        int sex;
        try 
        {
            // A blank or non-numeric sex becomes MISSING_VALUE and is recorded as UNKNOWN. Only 1
            // and 2 map to MALE and FEMALE.
            sex = Integer.parseInt(sexString);                      
        }
        catch(NumberFormatException ignored) 
        {
            sex = MISSING_VALUE; 
        }        
        switch(sex) 
        {
            case 1:
                claimInput.withSex(MsdrgSex.MALE);
                break;
            case 2:
                claimInput.withSex(MsdrgSex.FEMALE);
                break;
            default:
                claimInput.withSex(MsdrgSex.UNKNOWN); 
                break;
        }
       
        //Discharge Status 
        String dischargeStatusString = (String)inputFields.get("DISCHARGE_STATUS");        
        try 
        {
            // Leading zeros parse, so "01" gives 1. A blank status throws and is left unset.
            int dischargeStatusInt = Integer.parseInt(dischargeStatusString);

            MsdrgDischargeStatus dischargeStatus = MsdrgDischargeStatus.getEnumFromInt(dischargeStatusInt);                        
            claimInput.withDischargeStatus(dischargeStatus); 

        } 
        catch(NumberFormatException e) 
        { 
            //discharge status is left unset when it is not numeric
        }       

        //Pdx, Sdx
        String diagnosesString = (String)inputFields.get("DIAGNOSES");        
        List<MsdrgInputDxCode> sdxCodes = new ArrayList<>();
        int index = 0;
        // The loop starts at 1 so that slot 1 is the principal diagnosis and the rest are
        // secondary.
        for (int ii =1; ii< NUM_DIAGS+1; ii++ )
        {
        	//dx text starts with index+1 ex. 1-7
        	String code = diagnosesString.substring(index, index+DIAG_WIDTH);
        	
        	//no dx at this index depending on how the record is constructed there can be space or zero length so 
        	//we check both 
        	if (code.trim().length() == 0) { index+= (DIAG_WIDTH+1); continue; }
        	
        	//poa flag follows the positions of dx text ex. 8-8
        	String poaFlag = diagnosesString.substring(index+DIAG_WIDTH, index+DIAG_WIDTH+1);        	        			

        	String dxCode = code.trim();
        	//note that we will re-map spaces to be blanks  
        	GfcPoa tmpPoa = GfcPoa.BLANK; 
        	if (!poaFlag.trim().isEmpty())		
        	{
        		try
        		{
        			// Enum valueOf needs an exact, case-sensitive constant name. A lowercase or
        			// unknown letter throws and is mapped to BLANK, the same as a space.
        			tmpPoa = GfcPoa.valueOf(poaFlag);
        		}
        		catch(IllegalArgumentException exc)
        		{
        			tmpPoa = GfcPoa.BLANK;
        		}
        	}
        	
        	if (ii == 1)
        		claimInput.withPrincipalDiagnosisCode(new MsdrgInputDxCode(dxCode, tmpPoa));
        	else
        		sdxCodes.add(new MsdrgInputDxCode(dxCode, tmpPoa));
        	
        	//plus 1 for the poa flag column 
        	index+= (DIAG_WIDTH+1);
        }
        // An empty list is set when there are no secondary diagnoses.
        claimInput.withSecondaryDiagnosisCodes(sdxCodes);
        
        //Procedure Codes 
        String proceduresString = (String)inputFields.get("PROCEDURES");
        List<MsdrgInputPrCode> procCodes = new ArrayList<>();
        index = 0;
        for (int ii =0; ii< NUM_PROCS; ii++ )
        {
        	// Procedure slots are 7 characters apart with no POA column between them.
        	String code = proceduresString.substring(index, index+PROC_WIDTH);        
         
        	//this will also get the padded space 
        	if (code.trim().length() == 0) { index+= PROC_WIDTH; continue; }
        	        	        	
        	procCodes.add(new MsdrgInputPrCode(code.trim()));
        	index+= PROC_WIDTH;
        }
        claimInput.withProcedureCodes(procCodes); 
        
        //Age in Days at Admit Date  -- this is optional value but not captured in the mainframe record 
        claimInput.withAgeDaysAdmit(MISSING_VALUE);
        
        //Age In Days at Discharge Date   -- this is optional value but not captured in the mainframe record 
        claimInput.withAgeDaysDischarge(MISSING_VALUE); 
        
        MsdrgClaim claim = new MsdrgClaim(claimInput.build());
        
        //need to set the hospital status option in the claim runtime options -- see MsdrgRuntimeOption 
        // Indicates if the hospital for the claim being processed is exempt from POA reporting
        
        //HOSPITAL_EXEMPT denotes the hospital is exempt
        String hospitalStatusString = (String)inputFields.get("HOSPITAL_STATUS"); 
        // Only an exact "X" marks the hospital as exempt. Everything else is set NON_EXEMPT on the
        // runtime, which the caller then pushes to the component.
        if (hospitalStatusString.equals( String.valueOf(HOSPITAL_EXEMPT)))
        	runtime.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.EXEMPT);
        else
        	runtime.setPoaReportingExempt(MsdrgHospitalStatusOptionFlag.NON_EXEMPT);
        
        //Debug output of the raw inputs and the claim input
        if (debugEnabled)
        {
        	// Debug output goes to standard output, not to the output record.
        	System.out.println("***DEBUG INFO FOR " +claim.getClaimId());
	        System.out.println("Hospital considered: " +runtime.getPoaReportingExempt());
	        System.out.println("-raw inputs:");  	        
	        
	        for (Map.Entry<String, Object> me : inputFields.entrySet())
	        	System.out.println("\t" +me.getKey()+"->" +me.getValue());
	        MsdrgInputData inputData = claim.getInput();	//input on gfc claim 
	        
	    	System.out.println("-on GFC claim:");	        
	    	MsdrgInputDxCode inputPdx = inputData.getPrincipalDiagnosisCode().orElseThrow(() -> new RuntimeException("No PDX on input"));
	    	System.out.println("\tPDX-> " +inputPdx.getValue() +" POA->" +inputPdx.getPoa());
	    	for (MsdrgInputDxCode dx : inputData.getSecondaryDiagnosisCodes())
	    		System.out.println("\tSDX-> " +dx.getValue() +" POA->" +dx.getPoa());
	    	for (MsdrgInputPrCode proc : inputData.getProcedureCodes())            	
	    		System.out.println("\tPROC-> " +proc.getValue());            	
        }
        return claim;            		
    }	

    //this will only work with the current mainframe dataset format 
	public gov.syreto.msdrg.model.v2.transfer.MsdrgClaim populateClaimWithModelV2(Map<String, Object> inputFields)
    {
    	//DEBUG FLAG
    	String debugFlag = (String)inputFields.get("DEBUG_FLAG");
    	// Same debug rule as V1: only "Y" or "y" enables it.
    	debugEnabled = (debugFlag != null && debugFlag.equalsIgnoreCase("Y"));
    	    	
    	// The v2 parse repeats the V1 record layout and fallbacks field for field.
    	gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput.MsdrgInputBuilder claimInput = 
    			gov.syreto.msdrg.model.v2.transfer.input.MsdrgInput.builder();
    	   
        //AGE
        String ageString = (String)inputFields.get("AGE"); 
        try 
        {
            int age = Integer.parseInt(ageString);
            claimInput.withAgeInYears(age);
        } 
        catch(NumberFormatException e) 
        { 
            //age is left unset when it is not numeric
        }

        //SEX
        String sexString = (String)inputFields.get("SEX"); 
        int sex;
        try 
        {
            sex = Integer.parseInt(sexString);                      
        }
        catch(NumberFormatException ignored) 
        {
            sex = MISSING_VALUE; 
        }        
        switch(sex) 
        {
            case 1:
                claimInput.withSex(gov.syreto.msdrg.model.v2.enumeration.MsdrgSex.MALE);
                break;
            case 2:
                claimInput.withSex(gov.syreto.msdrg.model.v2.enumeration.MsdrgSex.FEMALE);
                break;
            default:
                claimInput.withSex(gov.syreto.msdrg.model.v2.enumeration.MsdrgSex.UNKNOWN); 
                break;
        }
       
        //Discharge Status 
        String dischargeStatusString = (String)inputFields.get("DISCHARGE_STATUS");        
        try 
        {
            int dischargeStatusInt = Integer.parseInt(dischargeStatusString);

            gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus dischargeStatus = 
            		gov.syreto.msdrg.model.v2.enumeration.MsdrgDischargeStatus.getEnumFromInt(dischargeStatusInt);                        
            claimInput.withDischargeStatus(dischargeStatus); 

        } 
        catch(NumberFormatException e) 
        { 
            //discharge status is left unset when it is not numeric
        }       

        //Pdx, Sdx
        String diagnosesString = (String)inputFields.get("DIAGNOSES");        
        List<gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode> sdxCodes = new ArrayList<>();
        int index = 0;
        for (int ii =1; ii< NUM_DIAGS+1; ii++ )
        {
        	//dx text starts with index+1 ex. 1-7
        	String code = diagnosesString.substring(index, index+DIAG_WIDTH);
        	
        	//no dx at this index depending on how the record is constructed there can be space or zero length so 
        	//we check both 
        	if (code.trim().length() == 0) { index+= (DIAG_WIDTH+1); continue; }
        	
        	//poa flag follows the positions of dx text ex. 8-8
        	String poaFlag = diagnosesString.substring(index+DIAG_WIDTH, index+DIAG_WIDTH+1);        	        			

        	String dxCode = code.trim();
        	//note that we will re-map spaces to be blanks  
        	GfcPoa tmpPoa = GfcPoa.BLANK; 
        	if (!poaFlag.trim().isEmpty())		
        	{
        		try
        		{
        			// Case-sensitive name match, as in V1. Unknown letters become BLANK.
        			tmpPoa = GfcPoa.valueOf(poaFlag);
        		}
        		catch(IllegalArgumentException exc)
        		{
        			tmpPoa = GfcPoa.BLANK;
        		}
        	}
        	
        	if (ii == 1)
        		claimInput.withPrincipalDiagnosisCode(
        				new gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode(dxCode, tmpPoa));
        	else
        		sdxCodes.add(new gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode(dxCode, tmpPoa));
        	
        	//plus 1 for the poa flag column 
        	index+= (DIAG_WIDTH+1);
        }
        claimInput.withSecondaryDiagnosisCodes(sdxCodes);
        
        //Procedure Codes 
        String proceduresString = (String)inputFields.get("PROCEDURES");
        List<gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode> procCodes = new ArrayList<>();
        index = 0;
        for (int ii =0; ii< NUM_PROCS; ii++ )
        {
        	String code = proceduresString.substring(index, index+PROC_WIDTH);        
         
        	//this will also get the padded space 
        	if (code.trim().length() == 0) { index+= PROC_WIDTH; continue; }
        	        	        	
        	procCodes.add(new gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode(code.trim()));
        	index+= PROC_WIDTH;
        }
        claimInput.withProcedureCodes(procCodes); 
        
        //Age in Days at Admit Date  -- this is optional value but not captured in the mainframe record 
        claimInput.withAgeDaysAdmit(MISSING_VALUE);
        
        //Age In Days at Discharge Date   -- this is optional value but not captured in the mainframe record 
        claimInput.withAgeDaysDischarge(MISSING_VALUE); 
        
        gov.syreto.msdrg.model.v2.transfer.MsdrgClaim claim = new gov.syreto.msdrg.model.v2.transfer.MsdrgClaim(claimInput.build());
        
        //need to set the hospital status option in the claim runtime options -- see MsdrgRuntimeOption 
        // Indicates if the hospital for the claim being processed is exempt from POA reporting
        
        //HOSPITAL_EXEMPT denotes the hospital is exempt
        String hospitalStatusString = (String)inputFields.get("HOSPITAL_STATUS"); 
        // Exact "X" only. This sets the v2 runtime that processWithModelV2 puts into optionsV2.
        if (hospitalStatusString.equals( String.valueOf(HOSPITAL_EXEMPT)))
        	runtimeV2.setPoaReportingExempt(gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag.EXEMPT);
        else
        	runtimeV2.setPoaReportingExempt(gov.syreto.msdrg.model.v2.enumeration.MsdrgHospitalStatusOptionFlag.NON_EXEMPT);
        
        //Debug output of the raw inputs and the claim input
        if (debugEnabled)
        {
        	System.out.println("***DEBUG INFO FOR " +claim.getClaimId());
	        System.out.println("Hospital considered: " +runtimeV2.getPoaReportingExempt());
	        System.out.println("-raw inputs:");  	        
	        
	        for (Map.Entry<String, Object> me : inputFields.entrySet())
	        	System.out.println("\t" +me.getKey()+"->" +me.getValue());
	        
	        gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputData inputData = 
	        		claim.getInput();	//input on gfc claim 
	        
	    	System.out.println("-on GFC claim:");	        
	    	gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode inputPdx = 
	    			inputData.getPrincipalDiagnosisCode().
	    					orElseThrow(() -> new RuntimeException("No PDX on input"));
	    	System.out.println("\tPDX-> " +inputPdx.getValue() +" POA->" +inputPdx.getPoa());
	    	for (gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputDxCode dx : inputData.getSecondaryDiagnosisCodes())
	    		System.out.println("\tSDX-> " +dx.getValue() +" POA->" +dx.getPoa());
	    	for (gov.syreto.msdrg.model.v2.transfer.input.MsdrgInputPrCode proc : inputData.getProcedureCodes())            	
	    		System.out.println("\tPROC-> " +proc.getValue());            	
        }
        return claim;            		
    }	

	/**
	 * Expects a processed claim. A claim without output throws a RuntimeException rather than
	 * writing a partial record.
	 */
	public Map<String, Object> extractFromClaimWithModelV1(Map<String, Object> inputRecord, MsdrgClaim claim)
	{		
		Map<String, Object> output = new HashMap<>();				    		
		
		MsdrgOutputData outputData = claim.getOutput().orElseThrow(() -> new RuntimeException("No output on claim"));
		int grc = outputData.getFinalGrc().getGrouperReturnCode();
		
	    //Final GRC/MDC/DRG/BASEDRG/Severity
		output.put(FieldName.FI_GRC.name(), grc);
	    output.put(FieldName.FI_MDC.name(), outputData.getFinalMdc().getValue());
	    output.put(FieldName.FI_DRG.name(), outputData.getFinalDrg().getValue());		    
	    output.put(FieldName.FI_BASE_DRG.name(),outputData.getFinalBaseDrg().getValue());
	    
	    //if this is null -- we will set it to be zero
	    int severity = 0;
	    // Missing final severity is written as 0 so the one-digit field at position 1143 is still
	    // filled.
	    if (outputData.getFinalSeverity() != null)
	    	severity = outputData.getFinalSeverity().getSeverityLevel();
	    output.put(FieldName.FI_SEVERITY.name(), severity);
	    
	    //same null check here as with the final severity level
	    int medSurg = 0;
	    // Missing med/surg type is written as 0 for position 1144.
	    if (outputData.getFinalMedSugType() != null)
	    	medSurg = outputData.getFinalMedSugType().getIntValue();
	    output.put(FieldName.FI_MED_SURG.name(), medSurg);
	    
	    //Input DRG/BASEDRG/Severity
	    output.put(FieldName.IN_DRG.name(), outputData.getInitialDrg().getValue());
	    output.put(FieldName.IN_BASE_DRG.name(),outputData.getInitialBaseDrg().getValue());
	    
	    //if this is null -- we will set it to be zero
	    severity = 0;
	    // Same zero default for initial severity at position 1153.
	    if (outputData.getInitialSeverity() != null)	    	
	    	severity = outputData.getInitialSeverity().getSeverityLevel();
	    output.put(FieldName.IN_SEVERITY.name(), severity);
	    
	    medSurg = 0;
	    // Same zero default for initial med/surg at position 1154.
	    if (outputData.getInitialMedSugType() != null)
	    	medSurg = outputData.getInitialMedSugType().getIntValue();
	    output.put(FieldName.IN_MED_SURG.name(), medSurg);
	    
	    //Process the Grouper Flags	   
	    String grouperFlags = mapGrouperFlagOutputWithModelV1(outputData);		    
	    output.put(FieldName.GROUPER_FLAGS.name(), grouperFlags);
	    
	    //Process the Diagnosis Flags	    
	    StringBuilder codeFlags = new StringBuilder();
	    codeFlags.append(mapDxFlagOutputWithModelV1(outputData));
	    output.put(FieldName.DIAGNOSIS_FLAGS.name(), codeFlags.toString());	    
	    
	    //Procedure Flags
	    codeFlags = new StringBuilder();
	    List<MsdrgOutputPrCode> procFlags = outputData.getProcOutput();
	    // One 20-character block is written per procedure, in the grouper's output order.
	    for (MsdrgOutputPrCode flgValue : procFlags)
	    {
	    	StringBuilder flags = new StringBuilder();	    	

	    	if (!flgValue.isProcedureRecognizedByGrouper())
	    	{
	    		// "%-20d" with 0 writes "0" followed by 19 spaces, which keeps the 20-character
	    		// slot width for an unrecognized procedure.
	    		flags.append(String.format("%-20d", 0));
	    	}
	    	else
	    	{
	    		 // A recognized block is "1", the affect-DRG digit, the OR digit, then two digits
	    		 // per HAC usage.
	    		 flags.append(1);

	             //the procedure affect drg value
	             flags.append( flgValue.getProcedureAffectsDrg().intValue());

	             //Is procedure operating room procedure
	             flags.append( flgValue.isProcedureIsOperatingRoomProcedure() ? 1 : 0);

	             //HAC usage
	             for (MsdrgProcedureHacUsage hacUsage : flgValue.getHacUsage() )
	             	flags.append(String.format("%02d", hacUsage.getIntValue()));

	             // Pads the recognized block with zeros to exactly 20 characters. For example, two
	             // HAC usages give 3 + 4 = 7 characters, so "%013d" appends thirteen zeros.
	             flags.append(String.format("%0" +( PROC_FLAG_WIDTH - flags.length()) +"d", 0));
	    	}

	    	codeFlags.append(flags);
	    }
	    output.put(FieldName.PROCEDURE_FLAGS.name(), codeFlags.toString());
	    
	    //we need the version to make sure the grouper version here matches what we are expected to return  
	    VersionDate versionDate = (VersionDate)inputRecord.get("parsed_version_date");
	    // Eight characters: "001", the three-digit version, then "00". For example, version 391
	    // gives "00139100", which fills positions 1155–1162.
	    output.put(FieldName.GROUPER_VERSION.name(), "001" +versionDate.getVersion() +"00");	    	    
	    
	    if (debugEnabled)
	    {
	        System.out.println("-outputs:");                 
	        for(Map.Entry<String, Object> me : output.entrySet())
	            System.out.println("\t" +me.getKey()+"->" +me.getValue());	        
	    }	         
	    
	    return output;
	}
	
	public Map<String, Object> extractFromClaimWithModelV2(Map<String, Object> inputRecord, 
			gov.syreto.msdrg.model.v2.transfer.MsdrgClaim claim)
	{		
		Map<String, Object> output = new HashMap<>();				    		
		
		// Same output layout as extractFromClaimWithModelV1, read from the v2 output model.
		gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData outputData = claim.getOutput().
				orElseThrow(() -> new RuntimeException("No output on claim"));
		int grc = outputData.getFinalGrc().getGrouperReturnCode();
		
	    //Final GRC/MDC/DRG/BASEDRG/Severity
		output.put(FieldName.FI_GRC.name(), grc);
	    output.put(FieldName.FI_MDC.name(), outputData.getFinalMdc().getValue());
	    output.put(FieldName.FI_DRG.name(), outputData.getFinalDrg().getValue());		    
	    output.put(FieldName.FI_BASE_DRG.name(),outputData.getFinalBaseDrg().getValue());
	    
	    //if this is null -- we will set it to be zero
	    int severity = 0;
	    if (outputData.getFinalSeverity() != null)
	    	severity = outputData.getFinalSeverity().getSeverityLevel();
	    output.put(FieldName.FI_SEVERITY.name(), severity);
	    
	    //same null check here as with the final severity level
	    int medSurg = 0;
	    if (outputData.getFinalMedSugType() != null)
	    	medSurg = outputData.getFinalMedSugType().getIntValue();
	    output.put(FieldName.FI_MED_SURG.name(), medSurg);
	    
	    //Input DRG/BASEDRG/Severity
	    output.put(FieldName.IN_DRG.name(), outputData.getInitialDrg().getValue());
	    output.put(FieldName.IN_BASE_DRG.name(),outputData.getInitialBaseDrg().getValue());
	    
	    //if this is null -- we will set it to be zero
	    severity = 0;
	    if (outputData.getInitialSeverity() != null)	    	
	    	severity = outputData.getInitialSeverity().getSeverityLevel();
	    output.put(FieldName.IN_SEVERITY.name(), severity);
	    
	    medSurg = 0;
	    if (outputData.getInitialMedSugType() != null)
	    	medSurg = outputData.getInitialMedSugType().getIntValue();
	    output.put(FieldName.IN_MED_SURG.name(), medSurg);
	    
	    //Process the Grouper Flags	   
	    String grouperFlags = mapGrouperFlagOutputWithModelV2(outputData);		    
	    output.put(FieldName.GROUPER_FLAGS.name(), grouperFlags);
	    
	    //Process the Diagnosis Flags	    
	    StringBuilder codeFlags = new StringBuilder();
	    codeFlags.append(mapDxFlagOutputWithModelV2(outputData));
	    output.put(FieldName.DIAGNOSIS_FLAGS.name(), codeFlags.toString());	    
	    
	    //Procedure Flags
	    codeFlags = new StringBuilder();
	    List<gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode> procFlags = outputData.getProcOutput();
	    for (gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputPrCode flgValue : procFlags)
	    {
	    	StringBuilder flags = new StringBuilder();	    	

	    	if (!flgValue.isProcedureRecognizedByGrouper())
	    	{
	    		// Same "0" plus 19 spaces as V1 for an unrecognized procedure.
	    		flags.append(String.format("%-20d", 0));
	    	}
	    	else
	    	{
	    		 flags.append(1);

	             //the procedure affect drg value
	             flags.append( flgValue.getProcedureAffectsDrg().intValue());

	             //Is procedure operating room procedure
	             flags.append( flgValue.isProcedureIsOperatingRoomProcedure() ? 1 : 0);

	             //HAC usage
	             for (gov.syreto.msdrg.model.v2.enumeration.MsdrgProcedureHacUsage hacUsage : flgValue.getHacUsage() )
	             	flags.append(String.format("%02d", hacUsage.getIntValue()));

	             // Zero padding to 20 characters, as in V1.
	             flags.append(String.format("%0" +( PROC_FLAG_WIDTH - flags.length()) +"d", 0));
	    	}

	    	codeFlags.append(flags);
	    }
	    output.put(FieldName.PROCEDURE_FLAGS.name(), codeFlags.toString());
	    
	    //we need the version to make sure the grouper version here matches what we are expected to return  
	    VersionDate versionDate = (VersionDate)inputRecord.get("parsed_version_date");
	    // Same eight-character version string as V1. For example, 400 gives "00140000".
	    output.put(FieldName.GROUPER_VERSION.name(), "001" +versionDate.getVersion() +"00");	    	    
	    
	    if (debugEnabled)
	    {
	        System.out.println("-outputs:");                 
	        for(Map.Entry<String, Object> me : output.entrySet())
	            System.out.println("\t" +me.getKey()+"->" +me.getValue());	        
	    }	         
	    
	    return output;
	}
		
	@Override
	public void initialize(MainframeProperties mainframeProperties) 
	{
	}

	/**
	 * Date failures get their own return codes. Every other exception, including wrapped grouper
	 * failures, gets 88.
	 */
	@Override
	public String processException(Exception exc, String inputString)
	{
		if (exc instanceof MalformedDateException)
			return generateErrorString(MALFORMED_DATE_ERROR);
		else if (exc instanceof DateBeforeValidVersionException)
			return generateErrorString(DATE_BEFORE_VERSIONS_ERROR);
		else
			return generateErrorString(FALL_BACK_EXCEPTION_ERROR);
	}
	
	//we will set the error GRC to be in the specified position of the output string 
	private String generateErrorString(int errorCode)
	{
		// Builds a full-width output record that carries only the error code.
		Map<String, Object> data = new HashMap<>();
		// The diagnosis and procedure flag fields get no value, so they are left to their space
		// fill.
		for (FixedWidthField<?> outputField : outputFields)
		{
			//the diagnosis and procedure flags are left empty 
			if (outputField.getName().equalsIgnoreCase(FieldName.DIAGNOSIS_FLAGS.name()) || 
					outputField.getName().equals(FieldName.PROCEDURE_FLAGS.name()))
				continue;
			
			// Integer fields get 0 and are written with their '0' fill. Fields of another type
			// whose fill is known get the fill character repeated to the field's width: a char
			// array of that width starts as NUL characters, which replace turns into the fill.
			if (outputField.getDataType() == Integer.class)
				data.put(outputField.getName(), 0);
			else if (outputField.getDataType() == String.class)
				data.put(outputField.getName(), "");
			else if (outputField.getFill().isPresent())
				data.put(outputField.getName(), 
						new String(new char[outputField.getFieldWidth()]).replace("\0", outputField.getFill().get().toString()));			
		}
		
		//set the GRC to be the error code here					
		data.put(FieldName.FI_GRC.name(), errorCode);
		
		//generate the error string
		return FormatUtilities.formatFixedWidthString(outputFields, data);
	}
	
	/**
	 * Builds the five GROUPER_FLAGS characters: two for the HAC count, one each for final and
	 * initial CC/MCC severity, and one for the HAC status.
	 */
	protected String mapGrouperFlagOutputWithModelV1(MsdrgOutputData outputData)
	{
		StringBuilder flags = new StringBuilder();
		
		//HAC Flag 
	    String tmp = String.format("%2d", outputData.getGrouperFlags().getNumHacCategoriesSatisfied());
	    // The count is space-padded and then turned into zeros. For example, 3 becomes " 3" and
	    // then "03".
	    flags.append( tmp.replace(' ','0') );

	    //Final DRG HAC Severity usage --  change severity 5 to 2; change severity 3 to zero 
	    tmp = "0";
	    if (outputData.getGrouperFlags().getFinalDrgSecondaryDxCcMcc() != null)
	    	tmp = String.valueOf(outputData.getGrouperFlags().getFinalDrgSecondaryDxCcMcc().getSeverityLevel());
	    // 5 maps to 2 and 3 maps to 0. Because 5 becomes 2, not 3, the second test never chains
	    // off the first. Any other level passes through unchanged.
	    if (tmp.equals("5")) tmp ="2";
	    if (tmp.equals("3")) tmp ="0";
	    flags.append(tmp );
	    
	    //Initial DRG HAC Severity usage --  change severity 5 to 2; change severity 3 to zero 
	    tmp = "0";
	    if (outputData.getGrouperFlags().getInitialDrgSecondaryDxCcMcc() != null)
	    	tmp = String.valueOf(outputData.getGrouperFlags().getInitialDrgSecondaryDxCcMcc().getSeverityLevel());
	    if (tmp.equals("5")) tmp ="2";
	    if (tmp.equals("3")) tmp ="0";
	    flags.append(tmp );
	    
	    //HAC Digit Switch on the final DRG 0, 1, 2, 3 SwitchHacDigitOnFinalDrg 
	    	    
	    MsdrgHacStatus hacStatus = outputData.getGrouperFlags().getHacStatusValue();	    
	    // A null HAC status appends no digit, so only four characters are returned. The fifth
	    // position is left to the GROUPER_FLAGS field's left alignment and '0' fill.
	    if (hacStatus != null)
	    {
		    switch (hacStatus)
		    {
		    case FINAL_DRG_NO_CHANGE:
		    	tmp = "1";
		    	break;
		    case FINAL_DRG_CHANGES:
		    	tmp = "2";
		    	break;
		    case FINAL_DRG_UNGROUPABLE:
		    	tmp = "3";
		    	break;
		    default :
		    	tmp ="0";
		    }
		    flags.append(tmp);
	    }
	    
	    return flags.toString();
	}
	
	/**
	 * Same five-character layout and severity remapping as mapGrouperFlagOutputWithModelV1.
	 */
	protected String mapGrouperFlagOutputWithModelV2(gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData outputData)
	{
		StringBuilder flags = new StringBuilder();
		
		//HAC Flag 
	    String tmp = String.format("%2d", outputData.getGrouperFlags().getNumHacCategoriesSatisfied());
	    flags.append( tmp.replace(' ','0') );

	    //Final DRG HAC Severity usage --  change severity 5 to 2; change severity 3 to zero 
	    tmp = "0";
	    if (outputData.getGrouperFlags().getFinalDrgSecondaryDxCcMcc() != null)
	    	tmp = String.valueOf(outputData.getGrouperFlags().getFinalDrgSecondaryDxCcMcc().getSeverityLevel());
	    if (tmp.equals("5")) tmp ="2";
	    if (tmp.equals("3")) tmp ="0";
	    flags.append(tmp );
	    
	    //Initial DRG HAC Severity usage --  change severity 5 to 2; change severity 3 to zero 
	    tmp = "0";
	    if (outputData.getGrouperFlags().getInitialDrgSecondaryDxCcMcc() != null)
	    	tmp = String.valueOf(outputData.getGrouperFlags().getInitialDrgSecondaryDxCcMcc().getSeverityLevel());
	    if (tmp.equals("5")) tmp ="2";
	    if (tmp.equals("3")) tmp ="0";
	    flags.append(tmp );
	    
	    //HAC Digit Switch on the final DRG 0, 1, 2, 3 SwitchHacDigitOnFinalDrg 
	    	    
	    gov.syreto.msdrg.model.v2.enumeration.MsdrgHacStatus hacStatus = 
	    		outputData.getGrouperFlags().getHacStatusValue();	    
	    // As in V1, a null status leaves the fifth character to the field fill.
	    if (hacStatus != null)
	    {
		    switch (hacStatus)
		    {
		    case FINAL_DRG_NO_CHANGE:
		    	tmp = "1";
		    	break;
		    case FINAL_DRG_CHANGES:
		    	tmp = "2";
		    	break;
		    case FINAL_DRG_UNGROUPABLE:
		    	tmp = "3";
		    	break;
		    default :
		    	tmp ="0";
		    }
		    flags.append(tmp);
	    }
	    
	    return flags.toString();
	}

	protected StringBuilder mapProcFlagOutput(MsdrgProcedureCode prCode)
	{
	    StringBuilder mappedPrFlags = new StringBuilder();
	    
	    //invalid code: all zero flags
	    if( !prCode.isValidCode() )
	    {
	    	// Writes "0" followed by 19 spaces, not twenty zeros.
	    	mappedPrFlags.append(String.format("%-20d", 0));
	    	return mappedPrFlags;
	    }
	    
	    //Valid code (bit 1 on)	    
	    mappedPrFlags.append("1");	    
	    
	    //the procedure affect drg value	    
        mappedPrFlags.append( prCode.getDrgImpact().intValue());
        
        //Is procedure operating room procedure
        mappedPrFlags.append(prCode.isOperatingRoomProcedure() ? 1 : 0);
        
        //HAC usage
        for (MsdrgProcedureHacUsage hac : prCode.getHacUsageFlag() )
        	mappedPrFlags.append(String.format("%2d", hac.getHacValue()));
                
        // Zero-pads the block out to 20 characters.
        mappedPrFlags.append(String.format("%0" +( PROC_FLAG_WIDTH - mappedPrFlags.length()) +"d", 0));
        return mappedPrFlags;
	}

	/**
	 * Each code takes 25 characters: validity, affect-DRG, severity, 5 × 3 HAC characters, then
	 * the 7-character filler (3 + 15 + 7 = 25). Twenty-five codes fill the 625-character
	 * DIAGNOSIS_FLAGS field at positions 14–638.
	 */
	protected StringBuilder mapDxFlagOutputWithModelV1(MsdrgOutputData outputData)
	{
		StringBuilder codeFlags = new StringBuilder();
		List<MsdrgOutputDxCode> diagFlags = new ArrayList<MsdrgOutputDxCode>(outputData.getSdxOutput());
	    MsdrgOutputDxCode pdxFlags = outputData.getPdxOutput();	    
	    
	    // The principal diagnosis is placed first so flag blocks follow input order: PDX, then
	    // SDX. The SDX list is copied into a new ArrayList first, so this insert leaves the output
	    // data's own list untouched.
	    diagFlags.add(0,pdxFlags);
	    for (MsdrgOutputDxCode flgValue : diagFlags)
	    {
	    	MsdrgCodeSeverityFlag finalSeverity = flgValue.getFinalSeverityUsage();
	    	MsdrgCodeSeverityFlag initialSeverity = flgValue.getInitialSeverityUsage();

	    	String severityFlag = "0";
	    	// Order matters. The "dropped to neither" cases (3, 4) are tested first, then
	    	// exclusions (5, 6) regardless of the initial value, and only then matching MCC/MCC
	    	// (1) or CC/CC (2). Any other mix, such as a final MCC with an initial CC, stays "0".
	    	if (finalSeverity.equals(MsdrgCodeSeverityFlag.NEITHER) && initialSeverity.equals(MsdrgCodeSeverityFlag.MCC))
	    		severityFlag = "3";
	    	else if (finalSeverity.equals(MsdrgCodeSeverityFlag.NEITHER) && initialSeverity.equals(MsdrgCodeSeverityFlag.CC))
	    		severityFlag = "4";
	    	else if (finalSeverity.equals(MsdrgCodeSeverityFlag.MCC_EXCLUDED))
	    		severityFlag = "5";
	    	else if (finalSeverity.equals(MsdrgCodeSeverityFlag.CC_EXCLUDED))
	    		severityFlag = "6";
	    	else if (finalSeverity.equals(MsdrgCodeSeverityFlag.MCC) && initialSeverity.equals(MsdrgCodeSeverityFlag.MCC) )
	    		severityFlag = "1";	    	
	    	else if (finalSeverity.equals(MsdrgCodeSeverityFlag.CC) && initialSeverity.equals(MsdrgCodeSeverityFlag.CC)  )
	    		severityFlag = "2";
	       	
	    	// An unrecognized code writes "0" plus 24 spaces. The severity flag worked out above
	    	// is not written for it.
	    	if (!flgValue.isDiagnosisRecognizedByGrouper())
	    	{
	    		codeFlags.append(String.format("%-25d", 0));
	    		continue;
	    	}
	    	
	    	String validityFlag = "1";
	    	String dxAffectDrgFlag = String.valueOf(flgValue.getDiagnosisAffectsDrg().intValue());
	    	codeFlags.append(validityFlag);
	    	codeFlags.append(dxAffectDrgFlag);
	    	codeFlags.append(severityFlag);
	    			    			    	
	    	//up to 5 HACs of 3 characters each, followed by the filler 
	    	List<MsdrgHac> hacs = flgValue.getHacs(); 
	    	// Exactly five 3-character HAC slots are always written. Slots past the end of the
	    	// list become "000", and any HACs beyond the fifth are not written.
	    	for (int i=0; i<5; i++)
	    	{
	    		try
	    		{	    			
		    		MsdrgHac hac = hacs.get(i);
			    	int hacUsage = hac.getHacStatus().getIntValue();
		    		// Two-digit HAC number followed by the usage digit. For example, HAC 5 with
		    		// usage 1 writes "051".
		    		codeFlags.append(String.format("%02d", hac.getHacNumber()));
		    		codeFlags.append(hacUsage);
	    		}
	    		catch(IndexOutOfBoundsException exc)
	    		{
	    			codeFlags.append("000");
	    		}
	    	}
	    	codeFlags.append(FILLER);
	    }	
	    return codeFlags;
	}
	/**
	 * Same 25-character-per-code layout and severity ordering as mapDxFlagOutputWithModelV1.
	 */
	protected StringBuilder mapDxFlagOutputWithModelV2(gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputData outputData)
	{
		StringBuilder codeFlags = new StringBuilder();
		List<gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode> diagFlags = 
					new ArrayList<gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode>(outputData.getSdxOutput());
	    gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode pdxFlags = outputData.getPdxOutput();	    
	    
	    // PDX first, then SDX. The new ArrayList keeps the output data's list unchanged.
	    diagFlags.add(0,pdxFlags);
	    for (gov.syreto.msdrg.model.v2.transfer.output.MsdrgOutputDxCode flgValue : diagFlags)
	    {
	    	gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag finalSeverity = flgValue.getFinalSeverityUsage();
	    	gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag initialSeverity = flgValue.getInitialSeverityUsage();

	    	String severityFlag = "0";
	    	if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.NEITHER) && 
	    			initialSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.MCC))
	    		severityFlag = "3";
	    	else if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.NEITHER) && 
	    			initialSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.CC))
	    		severityFlag = "4";
	    	else if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.MCC_EXCLUDED))
	    		severityFlag = "5";
	    	else if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.CC_EXCLUDED))
	    		severityFlag = "6";
	    	else if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.MCC) && 
	    			initialSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.MCC) )
	    		severityFlag = "1";	    	
	    	else if (finalSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.CC) && 
	    			initialSeverity.equals(gov.syreto.msdrg.model.v2.enumeration.MsdrgCodeSeverityFlag.CC)  )
	    		severityFlag = "2";
	       	
	    	if (!flgValue.isDiagnosisRecognizedByGrouper())
	    	{
	    		codeFlags.append(String.format("%-25d", 0));
	    		continue;
	    	}
	    	
	    	String validityFlag = "1";
	    	String dxAffectDrgFlag = String.valueOf(flgValue.getDiagnosisAffectsDrg().intValue());
	    	codeFlags.append(validityFlag);
	    	codeFlags.append(dxAffectDrgFlag);
	    	codeFlags.append(severityFlag);
	    			    			    	
	    	//up to 5 HACs of 3 characters each, followed by the filler 
	    	List<gov.syreto.msdrg.model.v2.MsdrgHac> hacs = flgValue.getHacs(); 
	    	// Five HAC slots always, with "000" for each missing one.
	    	for (int i=0; i<5; i++)
	    	{
	    		try
	    		{	    			
		    		gov.syreto.msdrg.model.v2.MsdrgHac hac = hacs.get(i);
			    	int hacUsage = hac.getHacStatus().getIntValue();
		    		codeFlags.append(String.format("%02d", hac.getHacNumber()));
		    		codeFlags.append(hacUsage);
	    		}
	    		catch(IndexOutOfBoundsException exc)
	    		{
	    			codeFlags.append("000");
	    		}
	    	}
	    	codeFlags.append(FILLER);
	    }	
	    return codeFlags;
	}

}
