/*
 * One-method callback for showing a short text message as a toast.
 */
package net.selneren.isoball2d.Util;

public interface ToastHandler
{
	public void showToast(final String message);
}
