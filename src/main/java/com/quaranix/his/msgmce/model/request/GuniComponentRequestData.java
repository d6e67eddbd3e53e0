/*
 * Holds either a GuniRecord or an MsdrgClaim with its runtime options, depending on the
 * constructor used.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.model.GuniRecord;

import gov.syreto.msdrg.model.MsdrgRuntimeOption;
import gov.syreto.msdrg.model.transfer.MsdrgClaim;

public class GuniComponentRequestData {
	public MsdrgRuntimeOption msdrgRuntimeOption;
	public GuniRecord guniRecord;
	public MsdrgClaim msdrgClaim;

	/**
	 * Leaves msdrgClaim and msdrgRuntimeOption null.
	 */
	public GuniComponentRequestData(GuniRecord guniRecord) {
		this.guniRecord = guniRecord;
	}

	/**
	 * Leaves guniRecord null, so the reader must use the claim and options pair.
	 */
	public GuniComponentRequestData(MsdrgClaim msdrgClaim,
			MsdrgRuntimeOption msdrgRuntimeOption) {
		this.msdrgClaim = msdrgClaim;
		this.msdrgRuntimeOption = msdrgRuntimeOption;
	}
}
