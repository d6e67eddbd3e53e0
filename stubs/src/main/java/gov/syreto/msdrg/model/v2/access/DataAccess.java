// Stand-in: replaces the grouper model's DataAccess interface (outside code), with the methods DataBlob implements.
package gov.syreto.msdrg.model.v2.access;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface DataAccess {
    boolean isCodeValid(String code, int version);

    String accessName();

    List<String> getDxAttributes(String code, int version);

    List<String> getDxCatAttributes(String code, int version);

    List<String> getDxHacAttributes(String code, int version);

    List<String> getExclusionsForCode(String code, int version);

    Optional<ClusterParts> getClusterParts(String clusterCode, int version);

    List<String> getClusterId(String code, int version);

    Map<Integer, Integer> getCodeGenderMdcs(String code, int version);

    Optional<Integer> getCodeMdc(String code, int version);

    Optional<String> getCodeSeverity(String code, int version);

    List<MsdrgDrgFormula> getDrgFormulasForMdc(int mdc, int version);

    List<String> getHacOperands(String code, int version);

    List<Integer> getHacNumbers(String code, int version);

    List<HacFormula> getHacFormulas(int hacNumber, int version);

    List<String> getPrAttributes(String code, int version);

    Optional<String> getDrgDescription(int drg, int version);

    Optional<String> getMdcDescription(int mdc, int version);

    Optional<String> getBaseDrgDescription(int drg, int version);

    Optional<String> getHacDescription(int hac, int version);

    Optional<Integer> getClinicalSignificance(String code, int version);
}
