/*
 * Holds one key record: the Key fields, a 16-byte buffer PHAES, an AES_STATUS state and the peer's
 * RSA public key.
 */
package com.yh.model;

import com.yh.utils.Memory;

import java.security.interfaces.RSAPublicKey;

public class Devkey {
	public static class Key{
		public long ID;
		public long UID;
		public long DID;
		public long KID;
		public long CID;
		public String CTITLE;
		public int SCOPE;
		public int OWNER;
		public String UNAME;
		public String TEL;
		public String UTOKEN;
		public String CHASSIS;
		public String DTOKEN;
		public String REMARK;
	}
	
	public Key KEY = new Key();
	public byte [] PHAES = new byte[16];
	
	/**
	 * Starts at AES_STATUS_NONE (-1); the three constants below are the states the code defines.
	 */
	public int AES_STATUS = AES_STATUS_NONE;
	public static final int AES_STATUS_NONE = -1;
	public static final int AES_STATUS_DOING= 0;
	public static final int AES_STATUS_DONE = 1;
	
	
	public int HASH = 0;//0,default
	public RSAPublicKey PUBKEY_OPP = null;//peer's public key
	
	/**
	 * Calls Memory.zero on PHAES before Memory.memcpy copies keylen bytes from the start of
	 * aeskey.
	 */
	public void memAES(byte[] aeskey, int keylen){
		Memory.zero(this.PHAES);
		Memory.memcpy(aeskey, 0, this.PHAES, 0, keylen);
	}
	
	public void zeroAES(){
		Memory.zero(this.PHAES);
	}
}
