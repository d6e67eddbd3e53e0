/*
 * Loads a single protobuf resource of MS-DRG grouping tables once, at class initialisation, and
 * serves version-scoped lookups from it through the DataAccess interface. The private constructor
 * parses the resource into a Data.Root, and loadBuffers hands that root to one loader per table.
 * Most loaders turn each keyed, versioned protobuf entry into an IntRangeMap keyed by a code or
 * number plus a version number. The public getters upper-case string codes, look up the entry for
 * the requested version, and return an empty list, map or Optional when nothing matches. Several
 * diagnosis and procedure getters make two lookups: the code's record gives a pattern or group
 * number, which a plain HashMap resolves to a shared list of strings.
 */
package gov.syreto.msdrg.access;

import com.google.protobuf.LazyStringArrayList;

import gov.syreto.msdrg.access.model.MsdrgClusterData;
import gov.syreto.msdrg.access.model.MsdrgCodeGenderMdc;
import gov.syreto.msdrg.access.model.MsdrgCodeToClusterInfo;
import gov.syreto.msdrg.access.model.MsdrgDiagnosis;
import gov.syreto.msdrg.access.model.MsdrgExclusion;
import gov.syreto.msdrg.access.model.MsdrgHacInfo;
import gov.syreto.msdrg.access.model.MsdrgProcedure;
import gov.syreto.msdrg.access.util.map.impl.IntRangeMap;
import gov.syreto.msdrg.model.v2.access.ClusterChoices;
import gov.syreto.msdrg.model.v2.access.ClusterParts;
import gov.syreto.msdrg.model.v2.access.DataAccess;
import gov.syreto.msdrg.model.v2.access.HacFormula;
import gov.syreto.msdrg.model.v2.access.MsdrgDrgFormula;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Read-only after construction: every field is filled once by loadBuffers and no public method
 * writes to any of them.
 */
public class DataBlob implements DataAccess {
    /**
     * Created eagerly, so the binary resource is read and parsed the first time the class is
     * initialised, not on the first getInstance call.
     */
    private static final DataBlob instance = new DataBlob();

    /**
     * Diagnosis records by code and version; isCodeValid, getDxAttributes, getDxCatAttributes,
     * getDxHacAttributes, getCodeMdc and getCodeSeverity all read this one table.
     */
    private IntRangeMap<String, MsdrgDiagnosis> diagnosisAll = new IntRangeMap<>();

    /**
     * Keyed by exclusion group number rather than by code, so it holds no version dimension; a
     * code reaches a group through exclusionIds.
     */
    private Map<Integer, List<String>> exclusionGroups = new HashMap<>();
    private IntRangeMap<String, MsdrgExclusion> exclusionIds = new IntRangeMap<>();

    private IntRangeMap<String, MsdrgClusterData> clusterInformation = new IntRangeMap<>();
    private IntRangeMap<String, MsdrgCodeGenderMdc> genderMdcs = new IntRangeMap<>();
    /**
     * Keyed by MDC number; each version holds that version's whole ranked list of DRG formulas for
     * the MDC.
     */
    private IntRangeMap<Integer, List<MsdrgDrgFormula>> drgFormulas = new IntRangeMap<>();

    private IntRangeMap<String, MsdrgHacInfo> hacOperands = new IntRangeMap<>();
    /**
     * Keyed by HAC number; each version holds the list of HAC formulas valid in that version.
     */
    private IntRangeMap<Integer, List<HacFormula>> hacFormulas = new IntRangeMap<>();
    private IntRangeMap<String, MsdrgProcedure> procedureAttributes = new IntRangeMap<>();

    private IntRangeMap<String, MsdrgCodeToClusterInfo> clusterIds = new IntRangeMap<>();

    /**
     * Pattern number to operand list; a diagnosis record stores only pattern numbers, which the
     * getters resolve here, so many codes can share one list.
     */
    private Map<Integer, List<String>> dxPatterns = new HashMap<>();
    private Map<Integer, List<String>> prPatterns = new HashMap<>();

    private IntRangeMap<Integer, String> baseDrgDescriptions = new IntRangeMap<>();
    private IntRangeMap<Integer, String> drgDescriptions = new IntRangeMap<>();
    private IntRangeMap<Integer, String> mdcDescriptions = new IntRangeMap<>();
    private IntRangeMap<Integer, String> hacDescriptions = new IntRangeMap<>();

    /**
     * The try-with-resources closes the classpath stream once parsing ends. An IOException is
     * rethrown unchecked, and because the constructor runs from a static field initialiser it
     * reaches callers as an ExceptionInInitializerError.
     */
    private DataBlob() {
        try (InputStream inputStream = DataBlob.class.getResourceAsStream("/runtime_buffers/msdrg_combined.bin")) {
            Data.Root rootData = Data.Root.parseFrom(inputStream);
            loadBuffers(rootData);
        } catch (IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Returns the one shared instance built at class initialisation.
     */
    public static DataBlob getInstance() {
        return instance;
    }

    /**
     * Each loader reads only rootData and returns a new map, so none depends on another and the
     * order of these assignments has no effect on the result.
     */
    private void loadBuffers(Data.Root rootData) {
        diagnosisAll = loadDxData(rootData);
        procedureAttributes = loadSgData(rootData);
        exclusionIds = loadExclPdxData(rootData);
        exclusionGroups = loadExclGroupData(rootData);
        clusterInformation = loadClusterData(rootData);
        clusterIds = loadClusterIdData(rootData);
        genderMdcs = loadGenderMdcData(rootData);
        drgFormulas = loadDrgFormulaData(rootData);
        hacOperands = loadHacOperandData(rootData);
        hacFormulas = loadHacFormulaData(rootData);
        dxPatterns = loadDxPatterns(rootData);
        prPatterns = loadPrPatterns(rootData);
        baseDrgDescriptions = loadDescriptions(rootData, Data.Root::getBaseDrgDescriptions);
        drgDescriptions = loadDescriptions(rootData, Data.Root::getDrgDescriptions);
        mdcDescriptions = loadDescriptions(rootData, Data.Root::getMdcDescription);
        hacDescriptions = loadDescriptions(rootData, Data.Root::getHacDescription);
    }

    /**
     * The function picks which of the four description sections of the root to read, so one loop
     * serves base DRG, DRG, MDC and HAC descriptions. Each numeric key can carry several
     * description variants, and each variant is stored under that key for every version number it
     * lists.
     */
    private IntRangeMap<Integer, String> loadDescriptions(Data.Root rootData, Function<Data.Root, Data.Description> fetchFunction) {
        Map<Integer, Data.Descriptions> descriptionsMap = fetchFunction.apply(rootData).getDescriptionsMap();
        IntRangeMap<Integer, String> data = new IntRangeMap<>();
        for (Map.Entry<Integer, Data.Descriptions> entry : descriptionsMap.entrySet()) {
            for (Data.DescriptionVersion descriptionVersion : entry.getValue().getDescriptionsList()) {
                // Protobuf Version messages are flattened to their int numbers, which is the form
                // IntRangeMap.put takes for a set of versions.
                List<Integer> versions = descriptionVersion.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                String description = descriptionVersion.getDescription();
                data.put(entry.getKey(), versions, description);
            }
        }
        return data;
    }

    /**
     * Copies each pattern's operand list into a new ArrayList, so the stored lists are plain Java
     * lists keyed by pattern number.
     */
    private Map<Integer, List<String>> loadDxPatterns(Data.Root rootData) {
        Data.DxPatterns patterns = rootData.getDxPatterns();
        Map<Integer, List<String>> newMap = new HashMap<>();
        patterns.getDxPatternsMap().forEach((key, value) -> newMap.put(key, new ArrayList<>(value.getOperandsList())));
        return newMap;
    }

    private Map<Integer, List<String>> loadPrPatterns(Data.Root rootData) {
        Data.PrPatterns patterns = rootData.getPrPatterns();
        Map<Integer, List<String>> newMap = new HashMap<>();
        patterns.getDxPatternsMap().forEach((key, value) -> newMap.put(key, new ArrayList<>(value.getOperandsList())));
        return newMap;
    }


    /**
     * A code can have several Diagnosis entries, one per group of versions in which its data
     * differs; each is wrapped in MsdrgDiagnosis and stored for exactly the versions it lists.
     */
    private IntRangeMap<String, MsdrgDiagnosis> loadDxData(Data.Root rootData) {
        Data.DiagnosisRoot diagnosisRoot = rootData.getDiagnoses();
        Map<String, Data.Diagnoses> map = diagnosisRoot.getDxMapMap();

        IntRangeMap<String, MsdrgDiagnosis> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.Diagnoses> entry : map.entrySet()) {
            for (Data.Diagnosis diagnosis : entry.getValue().getListList()) {
                List<Integer> versions = diagnosis.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgDiagnosis(diagnosis));
            }
        }
        return data;
    }

    /**
     * Same shape as loadDxData, for procedure codes; getPrAttributes later resolves each
     * procedure's pattern number through prPatterns.
     */
    private IntRangeMap<String, MsdrgProcedure> loadSgData(Data.Root rootData) {
        Data.ProcedureRoot procedureRoot = rootData.getProcedures();
        Map<String, Data.Procedures> map = procedureRoot.getCodesMap();

        IntRangeMap<String, MsdrgProcedure> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.Procedures> entry : map.entrySet()) {
            for (Data.Procedure procedure : entry.getValue().getListList()) {
                List<Integer> versions = procedure.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgProcedure(procedure));
            }
        }
        return data;
    }

    /**
     * Maps a code to its principal-diagnosis exclusion entry per version; getExclusionsForCode
     * follows that entry's group id into exclusionGroups.
     */
    private IntRangeMap<String, MsdrgExclusion> loadExclPdxData(Data.Root rootData) {
        Data.PdxExclusionGroupsRoot pdxExclusionGroups = rootData.getPdxExclusionGroups();
        IntRangeMap<String, MsdrgExclusion> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.PdxExclusionGroups> entry : pdxExclusionGroups.getPdxExclusionGroupsMap().entrySet()) {
            for (Data.PdxExclusionGroup pdxExclusionGroup : entry.getValue().getGroupsList()) {
                List<Integer> versions = pdxExclusionGroup.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgExclusion(pdxExclusionGroup));
            }
        }
        return data;
    }

    /**
     * Exclusion groups are not versioned here; each group number simply maps to a copied list of
     * its codes.
     */
    private Map<Integer, List<String>> loadExclGroupData(Data.Root rootData) {
        Data.ExclusionGroupsRoot exclusionGroupsRoot = rootData.getExclusionGroups();
        Map<Integer, Data.ExclusionGroup> map = exclusionGroupsRoot.getExclusionGroupsMap();
        Map<Integer, List<String>> newMap = new HashMap<>();
        map.forEach((key, value) -> newMap.put(key, new ArrayList<>(value.getCodesList())));
        return newMap;
    }

    /**
     * Cluster definitions by cluster code and version; getClusterParts rebuilds the choices and
     * suppression MDCs from these records.
     */
    private IntRangeMap<String, MsdrgClusterData> loadClusterData(Data.Root rootData) {
        Data.ClustersRoot clusters = rootData.getClusters();
        Map<String, Data.ClusterList> map = clusters.getClustersMap();
        IntRangeMap<String, MsdrgClusterData> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.ClusterList> entry : map.entrySet()) {
            for (Data.ClusterData clusterData : entry.getValue().getClusterList()) {
                List<Integer> versions = clusterData.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgClusterData(clusterData));
            }
        }
        return data;
    }

    /**
     * Maps a code to the clusters it belongs to for each version, read back by getClusterId.
     */
    private IntRangeMap<String, MsdrgCodeToClusterInfo> loadClusterIdData(Data.Root rootData) {
        Data.CodeToClusterIdRoot codeToClusterIdRoot = rootData.getCodeToClusterIds();
        Map<String, Data.CodeToClusterInfos> map = codeToClusterIdRoot.getCodeToClusterIdsMap();
        IntRangeMap<String, MsdrgCodeToClusterInfo> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.CodeToClusterInfos> entry : map.entrySet()) {
            for (Data.CodeToClusterInfo clusterInfo : entry.getValue().getListList()) {
                List<Integer> versions = clusterInfo.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgCodeToClusterInfo(clusterInfo));
            }
        }
        return data;
    }

    /**
     * Per-code, per-version male and female MDC pair, later exposed as a two-entry map by
     * getCodeGenderMdcs.
     */
    private IntRangeMap<String, MsdrgCodeGenderMdc> loadGenderMdcData(Data.Root rootData) {
        Data.CodeGenderMdcsRoot codeGenderMdcs = rootData.getCodeGenderMdcs();
        Map<String, Data.CodeGenderMdcs> map = codeGenderMdcs.getCodeGenderMdcsMap();
        IntRangeMap<String, MsdrgCodeGenderMdc> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.CodeGenderMdcs> entry : map.entrySet()) {
            for (Data.CodeGenderMdc codeGenderMdc : entry.getValue().getListList()) {
                List<Integer> versions = codeGenderMdc.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgCodeGenderMdc(codeGenderMdc));
            }
        }
        return data;
    }

    /**
     * Regroups formula items by version inside each MDC, because the protobuf lists per item which
     * versions it belongs to while callers ask for all formulas of one MDC in one version. Each
     * version's list keeps the order in which items appear in the MDC's formula list.
     */
    private IntRangeMap<Integer, List<MsdrgDrgFormula>> loadDrgFormulaData(Data.Root rootData) {
        IntRangeMap<Integer, List<MsdrgDrgFormula>> data = new IntRangeMap<>();
        Data.FormulaListsRoot formulaLists = rootData.getFormulaRoot();
        for (Map.Entry<Integer, Data.FormulaList> entry : formulaLists.getMdcFormulasMap().entrySet()) {
            int mdcKey = entry.getKey();
            Map<Integer, List<MsdrgDrgFormula>> formulas = new HashMap<>();
            for (Data.FormulaItem formulaItem : entry.getValue().getFormulasList()) {
                MsdrgDrgFormula formula = new MsdrgDrgFormula();
                formula.setFormula(formulaItem.getFormula());
                formula.setDrg(formulaItem.getDrg());
                formula.setBaseDrg(formulaItem.getBaseDrg());
                formula.setMdc(formulaItem.getMdc());
                formula.setDrgSeverity(formulaItem.getDrgSeverity());
                formula.setReRouteMdcId(formulaItem.getReRouteMdcId());
                formula.setSurgical(formulaItem.getSurgical());
                // Copying into a HashSet drops duplicate suppression operands and gives
                // constant-time membership tests.
                formula.setSeveritySuppressionOperand(new HashSet<>(formulaItem.getSeveritySuppressionOperandList()));

                // An item can hold a different rank in each version. For ranks (version 400, rank
                // 3) and (version 401, rank 5), one copy with rank 3 lands in the 400 list and
                // another with rank 5 in the 401 list.
                for (Data.VersionRank versionRank : formulaItem.getVersionRanksList()) {
                    // A fresh copy per version is needed; setting the rank on one shared object
                    // would leave every version with the last rank written.
                    MsdrgDrgFormula rankedFormula = new MsdrgDrgFormula(formula);
                    rankedFormula.setRank(versionRank.getRank());

                    int version = versionRank.getVersion().getNumber();
                    // Looks up the version's list or starts a new one; the put below stores a
                    // newly created list and is harmless when the list already existed.
                    List<MsdrgDrgFormula> formulaList = formulas.getOrDefault(version, new ArrayList<>());
                    formulaList.add(rankedFormula);
                    formulas.put(version, formulaList);
                }
            }

            // Only once all items of this MDC are grouped is each version's finished list stored
            // under the MDC key.
            for (Map.Entry<Integer, List<MsdrgDrgFormula>> drgFormulaEntry : formulas.entrySet()) {
                data.put(mdcKey, drgFormulaEntry.getKey(), drgFormulaEntry.getValue());
            }
        }
        return data;
    }

    /**
     * Same regrouping as loadDrgFormulaData but keyed by HAC number and without ranks.
     */
    private IntRangeMap<Integer, List<HacFormula>> loadHacFormulaData(Data.Root rootData) {
        IntRangeMap<Integer, List<HacFormula>> data = new IntRangeMap<>();
        Data.HacFormulaListsRoot hacFormulaLists = rootData.getHacFormulaLists();
        for (Map.Entry<Integer, Data.HacFormulaList> entry : hacFormulaLists.getHacFormulaListsMap().entrySet()) {
            int hacKey = entry.getKey();
            Map<Integer, List<HacFormula>> formulas = new HashMap<>();
            for (Data.HacFormulaItem incomingFormula : entry.getValue().getHacFormulaItemsList()) {
                HacFormula formula = new HacFormula();
                formula.setFormula(incomingFormula.getFormula());
                formula.setHacNumber(incomingFormula.getHacNumber());

                // Unlike the DRG formulas, one HacFormula object is added to the list of every
                // version it lists, so those lists share the same instance.
                for (Data.Version validVersion : incomingFormula.getVersionsList()) {
                    List<HacFormula> formulaList = formulas.getOrDefault(validVersion.getNumber(), new ArrayList<>());
                    formulaList.add(formula);
                    formulas.put(validVersion.getNumber(), formulaList);
                }
            }

            for (Map.Entry<Integer, List<HacFormula>> hacFormulaEntry : formulas.entrySet()) {
                data.put(hacKey, hacFormulaEntry.getKey(), hacFormulaEntry.getValue());
            }
        }
        return data;
    }

    /**
     * HAC operand and HAC number data per code and version, read by getHacOperands and
     * getHacNumbers.
     */
    private IntRangeMap<String, MsdrgHacInfo> loadHacOperandData(Data.Root rootData) {
        Data.HacInfoRoot hacInfos = rootData.getHacInformation();
        Map<String, Data.HacInfos> map = hacInfos.getHacInfosMap();
        IntRangeMap<String, MsdrgHacInfo> data = new IntRangeMap<>();
        for (Map.Entry<String, Data.HacInfos> entry : map.entrySet()) {
            for (Data.HacInfo hacInfo : entry.getValue().getListList()) {
                List<Integer> versions = hacInfo.getVersionsList().stream().map(Data.Version::getNumber).collect(Collectors.toList());
                data.put(entry.getKey(), versions, new MsdrgHacInfo(hacInfo));
            }
        }
        return data;
    }

    /**
     * A code counts as valid only if it has a diagnosis record for that exact version; procedure
     * codes are not consulted. A null code throws NullPointerException from toUpperCase, as in
     * every string lookup below.
     */
    @Override
    public boolean isCodeValid(String code, int version) {
        return diagnosisAll.containsRangeKey(code.toUpperCase(), version);
    }

    @Override
    public String accessName() {
        return "binary";
    }

    /**
     * Two-step lookup: the diagnosis record gives an operand pattern number, and dxPatterns turns
     * it into the list. For example, a code whose pattern number is 7 returns dxPatterns.get(7). A
     * missing code or an unknown pattern number both give an empty list. The list returned is the
     * stored one shared by every code with that pattern.
     */
    @Override
    public List<String> getDxAttributes(String code, int version) {
        Optional<MsdrgDiagnosis> dxCode = Optional.ofNullable(diagnosisAll.get(code.toUpperCase(), version));
        if (dxCode.isPresent()) {
            MsdrgDiagnosis diagnosis = dxCode.get();
            List<String> pattern = dxPatterns.get(diagnosis.getOperandsPattern());
            if (pattern != null) {
                return pattern;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Same two-step lookup as getDxAttributes, but through the diagnosis's category-list pattern
     * number, still resolved in dxPatterns.
     */
    @Override
    public List<String> getDxCatAttributes(String code, int version) {
        Optional<MsdrgDiagnosis> dxCode = Optional.ofNullable(diagnosisAll.get(code.toUpperCase(), version));
        if (dxCode.isPresent()) {
            MsdrgDiagnosis diagnosis = dxCode.get();
            List<String> pattern = dxPatterns.get(diagnosis.getDxCatListPattern());
            if (pattern != null) {
                return pattern;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Resolves the diagnosis's HAC operand pattern number through the same dxPatterns table.
     */
    @Override
    public List<String> getDxHacAttributes(String code, int version) {
        Optional<MsdrgDiagnosis> maybeDxCode = Optional.ofNullable(diagnosisAll.get(code.toUpperCase(), version));
        if (maybeDxCode.isPresent()) {
            List<String> pattern = dxPatterns.get(maybeDxCode.get().getHacOperandPattern());
            if (pattern != null) {
                return pattern;
            }
        }
        return Collections.emptyList();
    }

    /**
     * The per-version exclusion entry only names a group id; the codes come from the unversioned
     * exclusionGroups map. An unknown code or a group id with no entry both yield an empty list.
     */
    @Override
    public List<String> getExclusionsForCode(String code, int version) {
        Optional<MsdrgExclusion> exclusion = Optional.ofNullable(exclusionIds.get(code.toUpperCase(), version));
        if (exclusion.isPresent()) {
            MsdrgExclusion pdxExclusionGroup = exclusion.get();

            List<String> exclusionGroup = exclusionGroups.get(pdxExclusionGroup.getGroupId());
            if (exclusionGroup != null) {
                return exclusionGroup;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Converts the stored cluster record into a new ClusterParts on each call, copying each
     * choice's codes into a new HashSet so callers get sets rather than the record's lists.
     */
    @Override
    public Optional<ClusterParts> getClusterParts(String clusterCode, int version) {
        ClusterParts parts = new ClusterParts();

        Optional<MsdrgClusterData> maybeClusterData = Optional.ofNullable(clusterInformation.get(clusterCode.toUpperCase(), version));

        if (maybeClusterData.isPresent()) {
            MsdrgClusterData clusterData = maybeClusterData.get();
            ClusterChoices.ClusterChoicesBuilder choicesBuilder = ClusterChoices.builder();
            for (MsdrgClusterData.MsdrgClusterChoice clusterChoice : clusterData.getChoices()) {
                choicesBuilder.withChoice(clusterChoice.getChoice(), new HashSet<>(clusterChoice.getCodes()));
            }
            parts.setChoices(choicesBuilder.build());
            parts.setSuppressionMdcs(clusterData.getSuppressionMdcs());

            return Optional.of(parts);
        }
        return Optional.empty();
    }

    /**
     * When no cluster entry exists, the result is a new empty protobuf string list, built on every
     * call because orElse evaluates its argument eagerly.
     */
    @Override
    public List<String> getClusterId(String code, int version) {
        Optional<MsdrgCodeToClusterInfo> codeToClusterInfo = Optional.ofNullable(clusterIds.get(code.toUpperCase(), version));
        return codeToClusterInfo.map(MsdrgCodeToClusterInfo::getCodes).orElse(new LazyStringArrayList());
    }

    /**
     * A new map with key 1 holding the male MDC and key 2 the female MDC; an empty immutable map
     * when the code has no entry for that version.
     */
    @Override
    public Map<Integer, Integer> getCodeGenderMdcs(String code, int version) {
        Optional<MsdrgCodeGenderMdc> maybeCodeGender = Optional.ofNullable(genderMdcs.get(code.toUpperCase(), version));
        if (maybeCodeGender.isPresent()) {
            MsdrgCodeGenderMdc genderMdc = maybeCodeGender.get();

            Map<Integer, Integer> map = new HashMap<>();
            map.put(1, genderMdc.getMaleMdc());
            map.put(2, genderMdc.getFemaleMdc());
            return map;
        }
        return Collections.emptyMap();
    }

    /**
     * Reads the MDC from the diagnosis table, not from genderMdcs, so it gives the code's single
     * stored MDC.
     */
    @Override
    public Optional<Integer> getCodeMdc(String code, int version) {
        Optional<MsdrgDiagnosis> maybeDxCode = Optional.ofNullable(diagnosisAll.get(code.toUpperCase(), version));
        return maybeDxCode.map(MsdrgDiagnosis::getMdc);
    }

    @Override
    public Optional<String> getCodeSeverity(String code, int version) {
        Optional<MsdrgDiagnosis> maybeDxCode = Optional.ofNullable(diagnosisAll.get(code.toUpperCase(), version));
        return maybeDxCode.map(MsdrgDiagnosis::getSeverity);
    }

    /**
     * Returns the stored list for the MDC and version as it is, in the order built by
     * loadDrgFormulaData, or an empty list if there is none.
     */
    @Override
    public List<MsdrgDrgFormula> getDrgFormulasForMdc(int mdc, int version) {
        List<MsdrgDrgFormula> formulas = drgFormulas.get(mdc, version);
        if (formulas == null) {
            return Collections.emptyList();
        }
        return formulas;
    }

    /**
     * Returns the HAC operand list held by the stored record, or an empty list when the code has
     * no HAC entry in that version.
     */
    @Override
    public List<String> getHacOperands(String code, int version) {
        Optional<MsdrgHacInfo> maybeHacParts = Optional.ofNullable(hacOperands.get(code.toUpperCase(), version));
        if (!maybeHacParts.isPresent()) {
            return Collections.emptyList();
        }
        return maybeHacParts.get().getHacOperands();
    }

    @Override
    public List<Integer> getHacNumbers(String code, int version) {
        Optional<MsdrgHacInfo> maybeHacParts = Optional.ofNullable(hacOperands.get(code.toUpperCase(), version));
        return maybeHacParts.map(MsdrgHacInfo::getHacNumbers).orElse(Collections.emptyList());
    }

    /**
     * The list returned holds the HacFormula objects loadHacFormulaData shared across versions.
     */
    @Override
    public List<HacFormula> getHacFormulas(int hacNumber, int version) {
        Optional<List<HacFormula>> formulas = Optional.ofNullable(hacFormulas.get(hacNumber, version));
        return formulas.orElse(Collections.emptyList());
    }

    /**
     * Same two-step pattern lookup as the diagnosis getters, using the procedure's pattern number
     * and prPatterns.
     */
    @Override
    public List<String> getPrAttributes(String code, int version) {
        Optional<MsdrgProcedure> maybeProcedure = Optional.ofNullable(procedureAttributes.get(code.toUpperCase(), version));
        if (maybeProcedure.isPresent()) {
            MsdrgProcedure procedure = maybeProcedure.get();
            List<String> pattern = prPatterns.get(procedure.getOperandsPatternNumber());
            if (pattern != null) {
                return pattern;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Description getters return empty when the number has no text for the requested version.
     */
    @Override
    public Optional<String> getDrgDescription(int drg, int version) {
        return Optional.ofNullable(drgDescriptions.get(drg, version));
    }

    @Override
    public Optional<String> getMdcDescription(int mdc, int version) {
        return Optional.ofNullable(mdcDescriptions.get(mdc, version));
    }

    @Override
    public Optional<String> getBaseDrgDescription(int drg, int version) {
        return Optional.ofNullable(baseDrgDescriptions.get(drg, version));
    }

    @Override
    public Optional<String> getHacDescription(int hac, int version) {
        return Optional.ofNullable(hacDescriptions.get(hac, version));
    }

    @Override
    public Optional<Integer> getClinicalSignificance(String code, int version) {
        return Optional.empty();
    }
}
