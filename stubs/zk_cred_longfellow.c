/*
 * Stand-in for the native zk_cred_longfellow library, for tests only. It is not that library and
 * not secure: a "proof" is a SHA-256 digest that anyone can recompute, and it proves nothing.
 *
 * A prover or verifier is a handle over the circuit (kept as its SHA-256), its CircuitVersion and
 * numAttributes (1 to 4 here); the circuit must not be empty. A proof is the 32-byte SHA-256 over
 * a domain tag (one for prove, another for prove_with_ppid), the circuit digest, version and
 * numAttributes, then for each claim in order its namespace and id, then the session transcript,
 * the time string and, for the ppid forms, the verifier context. prove takes one namespace for all
 * requested claim ids; verify recomputes the digest from the namespace and id of each Attribute it
 * is given and compares. The claim count must equal numAttributes on both sides.
 *
 * Left out: the device response is not read (no mdoc parsing), so the proof does not bind the
 * claim values. verify does not check the issuer key, docType, device namespaces or the
 * attributes' CBOR values: they are verify-only inputs the prover does not see here. Time is bound
 * as its bytes, not parsed. Failures are MdocZkError objects whose display text says what failed;
 * a malformed buffer from the bindings is a broken contract (code 2). No async functions exist, so
 * every future entry point is a broken contract too.
 */
#include <stdio.h>
#include "uniffi_stub.h"

typedef struct { Obj o; uint8_t circuit[32]; int32_t version; int32_t n; } Circuit;

int32_t ffi_zk_cred_longfellow_uniffi_contract_version(void) { return 30; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_initialize_prover(void) { return 50744; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_initialize_verifier(void) { return 56244; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_prove(void) { return 14354; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_prove_with_ppid(void) { return 50511; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_verify(void) { return 63331; }
uint16_t uniffi_zk_cred_longfellow_checksum_func_verify_with_ppid(void) { return 33635; }

UNIFFI_STUB_RUSTBUFFER(ffi_zk_cred_longfellow)
UNIFFI_STUB_RUSTBUFFER_MORE(ffi_zk_cred_longfellow)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, u8, int8_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, i8, int8_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, u16, int16_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, i16, int16_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, u32, int32_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, i32, int32_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, u64, int64_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, i64, int64_t)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, f32, float)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, f64, double)
UNIFFI_STUB_FUTURE(ffi_zk_cred_longfellow, rust_buffer, RustBuffer)
UNIFFI_STUB_FUTURE_VOID(ffi_zk_cred_longfellow)

/* Objects: clone adds a reference, free drops one. Every handle a function receives is a clone
 * that the function consumes. */
#define OBJ_FNS(name) \
    int64_t uniffi_zk_cred_longfellow_fn_clone_##name(int64_t h, RustCallStatus *st) { (void)st; return obj_clone(h); } \
    void uniffi_zk_cred_longfellow_fn_free_##name(int64_t h, RustCallStatus *st) { (void)st; obj_free(h); }
OBJ_FNS(mdoczkerror)
OBJ_FNS(mdoczkprover)
OBJ_FNS(mdoczkverifier)

RustBuffer uniffi_zk_cred_longfellow_fn_method_mdoczkerror_uniffi_trait_display(int64_t h, RustCallStatus *st) {
    RustBuffer b = err_display(h);
    (void)st;
    obj_free(h);
    return b;
}

RustBuffer uniffi_zk_cred_longfellow_fn_method_mdoczkerror_uniffi_trait_debug(int64_t h, RustCallStatus *st) {
    const char *m = ((ErrObj *)obj_of(h))->msg;
    Writer w = { 0 };
    (void)st;
    w_raw(&w, "MdocZkError(", 12);
    w_raw(&w, m, strlen(m));
    w_raw(&w, ")", 1);
    obj_free(h);
    return w_finish(&w);
}

static int64_t init_circuit(ForeignBytes circuit, RustBuffer version, int8_t num, RustCallStatus *st) {
    Reader r = r_of(version.data, (size_t)version.len);
    int32_t v = r_i32(&r);
    int valid = r_done(&r) && (v == 1 || v == 2);
    uint8_t n = (uint8_t)num;
    char msg[64];
    Circuit *c;
    Hash h;
    rb_free(version);
    if (!valid) {
        st_panic(st, "invalid CircuitVersion");
        return 0;
    }
    if (circuit.len <= 0) {
        st_error_obj(st, "circuit is empty");
        return 0;
    }
    if (n < 1 || n > 4) {
        snprintf(msg, sizeof msg, "numAttributes must be 1 to 4, got %d", n);
        st_error_obj(st, msg);
        return 0;
    }
    c = obj_new(sizeof *c, NULL);
    h_init(&h);
    h_bytes(&h, circuit.data, (size_t)circuit.len);
    h_final(&h, c->circuit);
    c->version = v;
    c->n = n;
    return obj_handle(c);
}

int64_t uniffi_zk_cred_longfellow_fn_func_initialize_prover(ForeignBytes circuit, RustBuffer version, int8_t num, RustCallStatus *st) {
    return init_circuit(circuit, version, num, st);
}

int64_t uniffi_zk_cred_longfellow_fn_func_initialize_verifier(ForeignBytes circuit, RustBuffer version, int8_t num, RustCallStatus *st) {
    return init_circuit(circuit, version, num, st);
}

/* The digest a proof is (see the top comment). With ns, claims is a sequence of claim ids in that
 * namespace (prove); without, a sequence of Attributes (verify). Returns 0 with the status set when
 * the claims do not fit the circuit. */
static int statement(const Circuit *c, const RustBuffer *ns, RustBuffer claims, ForeignBytes transcript,
                     RustBuffer time, const ForeignBytes *ctx, uint8_t out[32], RustCallStatus *st) {
    Reader r = r_of(claims.data, (size_t)claims.len);
    int32_t n = r_i32(&r), i;
    char msg[64];
    Hash h;
    if (!r.bad && n != c->n) {
        snprintf(msg, sizeof msg, "expected %d %s, got %d", c->n, ns ? "requested claims" : "attributes", n);
        st_error_obj(st, msg);
        return 0;
    }
    h_init(&h);
    h_str(&h, ctx ? "mdoc-zk-ppid" : "mdoc-zk");
    h_bytes(&h, c->circuit, 32);
    h_bytes(&h, &c->version, sizeof c->version);
    h_bytes(&h, &c->n, sizeof c->n);
    for (i = 0; i < n && !r.bad; i++) {
        size_t nl = ns ? (size_t)ns->len : 0, il, vl;
        const uint8_t *np = ns ? ns->data : r_bytes(&r, &nl);
        const uint8_t *ip = r_bytes(&r, &il);
        if (!ns) r_bytes(&r, &vl); /* the CBOR value is not bound */
        h_bytes(&h, np, nl);
        h_bytes(&h, ip, il);
    }
    h_bytes(&h, transcript.data, (size_t)transcript.len);
    h_bytes(&h, time.data, (size_t)time.len);
    if (ctx) h_bytes(&h, ctx->data, (size_t)ctx->len);
    h_final(&h, out);
    if (!r_done(&r)) {
        st_panic(st, "malformed claims buffer");
        return 0;
    }
    return 1;
}

static RustBuffer prove(int64_t prover, RustBuffer ns, RustBuffer claims, ForeignBytes transcript,
                        RustBuffer time, const ForeignBytes *ctx, RustCallStatus *st) {
    uint8_t proof[32];
    RustBuffer out = { 0, 0, NULL };
    if (statement(obj_of(prover), &ns, claims, transcript, time, ctx, proof, st)) {
        Writer w = { 0 };
        w_bytes(&w, proof, 32);
        out = w_finish(&w);
    }
    obj_free(prover);
    rb_free(ns);
    rb_free(claims);
    rb_free(time);
    return out;
}

RustBuffer uniffi_zk_cred_longfellow_fn_func_prove(int64_t prover, ForeignBytes deviceResponse, RustBuffer ns,
        RustBuffer claims, ForeignBytes transcript, RustBuffer time, RustCallStatus *st) {
    (void)deviceResponse;
    return prove(prover, ns, claims, transcript, time, NULL, st);
}

RustBuffer uniffi_zk_cred_longfellow_fn_func_prove_with_ppid(int64_t prover, ForeignBytes deviceResponse, RustBuffer ns,
        RustBuffer claims, ForeignBytes transcript, RustBuffer time, ForeignBytes ctx, RustCallStatus *st) {
    (void)deviceResponse;
    return prove(prover, ns, claims, transcript, time, &ctx, st);
}

static void verify(int64_t verifier, RustBuffer attributes, RustBuffer docType, ForeignBytes transcript,
                   RustBuffer time, const ForeignBytes *ctx, ForeignBytes proof, RustCallStatus *st) {
    uint8_t expect[32];
    if (statement(obj_of(verifier), NULL, attributes, transcript, time, ctx, expect, st)
            && (proof.len != 32 || memcmp(proof.data, expect, 32) != 0))
        st_error_obj(st, "proof does not verify");
    obj_free(verifier);
    rb_free(attributes);
    rb_free(docType);
    rb_free(time);
}

void uniffi_zk_cred_longfellow_fn_func_verify(int64_t verifier, ForeignBytes issuerKey, RustBuffer attributes,
        RustBuffer docType, ForeignBytes deviceNameSpaces, ForeignBytes transcript, RustBuffer time,
        ForeignBytes proof, RustCallStatus *st) {
    (void)issuerKey;
    (void)deviceNameSpaces;
    verify(verifier, attributes, docType, transcript, time, NULL, proof, st);
}

void uniffi_zk_cred_longfellow_fn_func_verify_with_ppid(int64_t verifier, ForeignBytes issuerKey, RustBuffer attributes,
        RustBuffer docType, ForeignBytes deviceNameSpaces, ForeignBytes transcript, RustBuffer time,
        ForeignBytes ctx, ForeignBytes proof, RustCallStatus *st) {
    (void)issuerKey;
    (void)deviceNameSpaces;
    verify(verifier, attributes, docType, transcript, time, &ctx, proof, st);
}
