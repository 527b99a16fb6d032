/*
 * Single no-argument callback that tells an implementer to refresh its pending-upload state.
 */
package com.pelvaro.netpda.inter;

public interface RefreshWaitUpload {
	public void onRefresh();
}
