package gov.garvalio.grouper.mainframe;

import gov.syreto.mainframe.utility.v310.MainframeWrapper;
import gov.syreto.mainframe.utility.v310.impl.WrappedComponent;
import gov.syreto.mainframe.utility.v310.util.MainframeProperties;

/**
 * A Java wrapper for the MSDRG grouper.
 */
public class Msdrg extends MainframeWrapper
{
   /**
    * One shared instance serves every static call, so all claims go through the same wrapper and
    * its base-class state.
    */
   private static final Msdrg MSDRG = new Msdrg();

   /**
    * Runs the grouper with the given claim.
    * 
    * @param claimInputString a fixed field claim in a single string
    * @return the grouper output
    */
   public static String processMsdrg(String claimInputString)
   {
      return MSDRG.process(claimInputString);
   }

   /**
    * Runs the grouper with the given claim and mainframe properties.
    * 
    * @param claimInputString a fixed field claim
    * @param properties a set of properties to use for this call
    * @return the grouper output
    */
   public static String processMsdrg(String claimInputString, MainframeProperties properties)
   {
      return MSDRG.process(claimInputString, properties);
   }

   @Override
   public String process(String claimInputString)
   {
      return super.process(claimInputString);
   }

   @Override
   protected WrappedComponent newComponent()
   {
      // Each component the base wrapper asks for is an MsdrgMainframeWrapper.
      return new MsdrgMainframeWrapper();
   }
}
