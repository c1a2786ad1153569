/*
 * Callback interface that HandshakeProtocol's parser calls, with one method per decoded packet
 * kind (hello, RSA key, AES key). A log method receives rejected input and caught exceptions.
 */
package com.lanmerel.scklib.protocols;

import java.security.interfaces.RSAPublicKey;

public interface HandshakeInf {
	
	public void Parse_Handshake_Hello(boolean fromServer, byte role, int src_id, int dst_id, byte[] RNs, byte vs);
	
	public void Parse_Handshake_RSA(boolean fromServer, byte role, int src_id, int dst_id, byte cmd, RSAPublicKey pubKey, int hashUDID, byte[] RNc);
	
	public void Parse_Handshake_AES(boolean fromServer, byte role, int src_id, int dst_id, byte cmd, byte[] aes);
	
	public void Parse_Handshake_Log(String msg);
	
	
}
