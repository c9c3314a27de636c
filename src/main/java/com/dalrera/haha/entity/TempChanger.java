/*
 * Holds a pitch, a tempo and a temporary file path as plain settable fields, with no checks on
 * their values.
 */
package com.dalrera.haha.entity;

public class TempChanger {
	private int pitch;
	private int tempo;
	private String tempFile;
	
	public int getPitch() {
		return pitch;
	}
	public void setPitch(int pitch) {
		this.pitch = pitch;
	}
	public int getTempo() {
		return tempo;
	}
	public void setTempo(int tempo) {
		this.tempo = tempo;
	}
	public String getTempFile() {
		return tempFile;
	}
	public void setTempFile(String tempFile) {
		this.tempFile = tempFile;
	}
	
}
