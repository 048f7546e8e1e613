/*
 * Keeps one RFCOMM link to a device and reports its life to the Handler. connect starts a
 * ConnectThread. Once the socket connects, that thread starts a ConnectedThread, posts the device
 * name and then state 3. The read thread then posts each chunk until the stream ends, and then
 * posts state 4. Both thread fields and mState are shared under the service lock, and each thread
 * checks that it is still current before touching them, so a thread cancelled by connect or stop
 * ends without posting.
 */
package com.zalderio.mahindra.xuv.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Serial (SPP) link to the head unit: a connect thread opens the RFCOMM socket, then a read thread
 * hands each chunk read to the handler. States: 0 none, 2 connecting, 3 connected, 4 lost.
 */
public class BluetoothSerialService {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;
	private static final int STATE_LOST = 4;

	private final Handler mHandler;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState = STATE_NONE;
	/**
	 * Volatile so that getMessage on another thread sees the newest array; each read stores a
	 * fresh copy, so arrays already handed out are not overwritten by later reads.
	 */
	private volatile byte[] mLastMessage = new byte[0];

	public BluetoothSerialService(Context context, Handler handler) {
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(BTConnectionControler.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/** Drops any thread left from an earlier connect; the state is unchanged. */
	public synchronized void start() {
		cancelThreads();
	}

	public synchronized void connect(BluetoothDevice device) {
		cancelThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		// Posted before the lock is released, and ConnectThread reports under the same lock, so
		// the handler sees state 2 before that thread's 3 or 0.
		setState(STATE_CONNECTING);
	}

	/** Closes the socket and ends both threads without reporting a state change. */
	public synchronized void stop() {
		cancelThreads();
		// cancelThreads has already cleared both thread fields, so the ending threads post neither
		// 0 nor 4.
		mState = STATE_NONE;
	}

	public void write(byte[] out) {
		ConnectedThread r;
		// The thread is picked under the lock but written to outside it, so a slow write does not
		// hold up connect, stop or the threads' state updates.
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return;
			}
			r = mConnectedThread;
		}
		r.write(out);
	}

	/** Returns the bytes of the last read, or an empty array; never blocks. */
	public byte[] getMessage() {
		return mLastMessage;
	}

	/**
	 * Runs under the service lock. Closing a socket makes a blocked connect or read throw, and the
	 * cleared field tells the waking thread that it was replaced.
	 */
	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	private static void close(BluetoothSocket socket) {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Logger.logMessage("Socket close failed: " + e);
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private volatile BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device) {
			mDevice = device;
		}

		@Override
		public void run() {
			try {
				// Stored before connect blocks, so cancel from another thread can close it
				// mid-connect.
				mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				mSocket.connect();
			} catch (IOException e) {
				close(mSocket);
				synchronized (BluetoothSerialService.this) {
					if (mConnectThread == this) {
						mConnectThread = null;
						setState(STATE_NONE);
					}
				}
				return;
			}
			synchronized (BluetoothSerialService.this) {
				// Replaced after connecting but before taking the lock: the socket is closed and
				// nothing is posted.
				if (mConnectThread != this) {
					close(mSocket);
					return;
				}
				mConnectThread = null;
				try {
					mConnectedThread = new ConnectedThread(mSocket);
				} catch (IOException e) {
					close(mSocket);
					setState(STATE_NONE);
					return;
				}
				mConnectedThread.start();
				// Sent before state 3 on the same handler, so the name is already known when the
				// link shows as connected.
				Message msg = mHandler.obtainMessage(BTConnectionControler.MESSAGE_DEVICE_NAME);
				Bundle bundle = new Bundle();
				bundle.putString(BTConnectionControler.DEVICE_NAME, mDevice.getName());
				msg.setData(bundle);
				mHandler.sendMessage(msg);
				setState(STATE_CONNECTED);
			}
		}

		void cancel() {
			close(mSocket);
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private final InputStream mInStream;
		private final OutputStream mOutStream;

		ConnectedThread(BluetoothSocket socket) throws IOException {
			mSocket = socket;
			mInStream = socket.getInputStream();
			mOutStream = socket.getOutputStream();
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			try {
				while (true) {
					// Blocks until data arrives; -1 means the peer closed the stream. A 5-byte
					// read posts a 5-byte array with arg1 5, whatever the framing of the data.
					int bytes = mInStream.read(buffer);
					if (bytes < 0) {
						break;
					}
					mLastMessage = Arrays.copyOf(buffer, bytes);
					mHandler.obtainMessage(BTConnectionControler.MESSAGE_READ, bytes, -1, mLastMessage)
							.sendToTarget();
				}
			} catch (IOException e) {
				Logger.logMessage("Read ended: " + e);
			}
			// Reached on end of stream, read error or cancel. State 4 is posted only when this
			// thread was not replaced, so stop never causes it.
			close(mSocket);
			synchronized (BluetoothSerialService.this) {
				if (mConnectedThread == this) {
					mConnectedThread = null;
					setState(STATE_LOST);
				}
			}
		}

		void write(byte[] out) {
			try {
				mOutStream.write(out);
			} catch (IOException e) {
				Logger.logMessage("Write failed: " + e);
			}
		}

		void cancel() {
			close(mSocket);
		}
	}
}
