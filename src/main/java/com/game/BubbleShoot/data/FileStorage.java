/*
 * Moves whole byte arrays in and out of a named app-private file through buffered data streams.
 * Reading runs openForRead, readBytes, closeInput, and writing runs openForWrite, writeBytes,
 * closeOutput. The input stream is static, so every instance shares whichever file was opened for
 * reading last.
 */
package com.game.BubbleShoot.data;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileStorage {

	private File file = null;
	private static DataInputStream input = null;
	private int remainingBytes = 0;
	
	private DataOutputStream output = null;
	private int bytesWritten = 0;

	public static void readBytes(byte[] buffer)
	{
		try {
			// Reads until the buffer is full; a shorter file fills only its own length.
			input.readFully(buffer);
		} catch (IOException e) {
			// The error is printed, not rethrown; SaveData.load fills the buffer with defaults
			// first, so any bytes not read keep those values.
			e.printStackTrace();
		}
	}
	
	public final void closeInput()
	{
		remainingBytes = 0;
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final boolean openForRead(Context context, String fileName)
	{
		boolean status = true;
		
		try {
			FileInputStream fileStream = context.openFileInput(fileName);
			input = new DataInputStream(new BufferedInputStream(fileStream));
			remainingBytes = input.available();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// Returns false only on FileNotFoundException; an IOException from available() is
			// printed, and the call still returns true with the stream open.
			status = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return status;
	}
	
	public final void closeOutput()
	{
		bytesWritten = 0;
		try {
			// Closing flushes the buffered stream, so bytes given to writeBytes may not reach the
			// file until this runs.
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void writeBytes(byte[] buffer)
	{
		try {
			output.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final boolean openForWrite(Context context, String fileName)
	{
		boolean status = true;
		
		try {
			// MODE_PRIVATE without the append flag replaces any existing content.
			FileOutputStream fileToStore = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(fileToStore);
			output = new DataOutputStream(bos);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			status = false;
		}
		
		return status;
	}
}
