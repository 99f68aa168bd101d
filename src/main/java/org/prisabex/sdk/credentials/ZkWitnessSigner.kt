/*
 * Signs a payload with the holder's key-binding key whose public key is given, under the given COSE
 * algorithm id.
 */
package org.prisabex.sdk.credentials

interface ZkWitnessSigner {
    suspend fun sign(alg: Long, payload: ByteArray, keybindPublicKey: ByteArray): ByteArray
}
