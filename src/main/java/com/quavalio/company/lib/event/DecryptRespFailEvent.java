package com.quavalio.company.lib.event;

import com.obdatix.bus_annotation.FlutterEventName;

/**
 * A page (web or Flutter) could not decrypt a response; the main screen marks the decryption
 * failed (NetworkEncryptionManager).
 */
@FlutterEventName("decrypt_resp_fail_msg")
public class DecryptRespFailEvent {
}
