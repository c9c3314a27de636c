/*
 * Single-method callback interface whose no-argument onClick is invoked by whoever holds it.
 */
package com.dalrera.haha.listener;

public interface OnPositiveClickListener {
	public void onClick();
}
