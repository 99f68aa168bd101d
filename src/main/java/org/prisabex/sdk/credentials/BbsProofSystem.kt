package org.prisabex.sdk.credentials

/** COSE algorithm id the witness signer signs with (BLS12-381 G1 Schnorr). */
const val COSE_ALG_BLS12381G1_SCHNORR = -65609L
