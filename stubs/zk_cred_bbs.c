/*
 * Stand-in for the native library zk_cred_bbs behind uniffi.zk_cred_bbs. It is NOT the real
 * library and NOT secure: there is no BBS, no pairing and no zero knowledge. Every "signature",
 * "commitment" and "proof" is a SHA-256 hash that anyone can recompute from public values, and a
 * presentation carries the digests of the messages it hides. It exists so that the Kotlin
 * bindings can be run: each function checks the rules its callers rely on, computes its outputs
 * from its inputs, and each verify accepts what its producer made from the same inputs and
 * rejects any change with BbsFfiError.Verification. Left out: all real cryptography; key-binding
 * signatures are counted (one per key) but never checked.
 *
 * Notation: H(a, b, ...) is SHA-256 over each part prefixed with its length as a 4-byte
 * big-endian integer; d(m) is the plain SHA-256 of m; suite is 1 (PLAIN) or 2 (SCHNORR) as 4
 * big-endian bytes; B64U is base64url without padding. The messages of a credential are the
 * issuer-known ones m[0..n) followed by the holder's committed ones m[n..total).
 *
 * Claims (jwp_committed_messages): the claims JSON must be an object; one message per leaf value
 * (anything but a non-empty object or array), the compact JSON of the value, ordered by the
 * value's RFC 6901 pointer (bytewise); the pointers come back beside the messages.
 *
 * Holder secrets: D = H(key_1, ..., key_k, blind), blind being 32 random bytes from commit_init.
 * Commitment over the committed messages: C = H(suite, d(m[n]), ..., d(m[total-1]), D).
 * SCHNORR needs at least one key-binding key, PLAIN takes none.
 *
 * Issuer rule (the issuer is not part of this library):
 *     signature = H(issuerPublicKey, header, d(m[0]), ..., d(m[n-1]), C)
 * where header is the issuer's header bytes. verify_blind_sign, jwp_accept, jwp_present_init and
 * blind_proof_gen_init recompute it from the holder's messages, keys and blind.
 *
 * Issued JWP:  B64U(header) "." B64U(m[0]) "~" ... "~" B64U(m[n-1]) "." B64U(signature)
 * (the middle part is empty when n is 0). header is a JSON object with "vct" (string),
 * "pointers" (array of strings: the pointers of all total messages, issuer-known first) and an
 * optional "kb" (string); other members are ignored. jwp_inspect only parses it.
 *
 * Proof (blind_proof_gen_*, and the proof part of a presented JWP), for a presentation header ph
 * and flags f[i] = 1 byte per message, 1 where m[i] is disclosed:
 *     n (4 bytes) || D || d(m[i]) for each undisclosed i in order || H(signature, ph, f)
 * A verifier puts d() of the disclosed messages beside the digests in the proof, recomputes the
 * issuer's signature and the last hash, and compares. blind_proof_gen_init also returns, for each
 * undisclosed message, a fresh random blinding r and the committed value H(r, m[i]).
 * Presented JWP:  B64U(header) "." B64U(ph) "." p[0] "~" ... "~" p[total-1] "." B64U(proof)
 * where p[i] is B64U(m[i]) when disclosed and empty when not. A BbsDisclosure names a disclosed
 * message by its index among all messages, with its bytes; blind_proof_verify takes the number
 * of messages from the proof's length and wants disclosedMessages equal to the disclosures'
 * messages, in order.
 *
 * Presentation header (jwp_build_presentation_header): {"nonce":..,"aud":..} followed by the
 * members of extraJson, which must be an object (its own nonce and aud are dropped).
 *
 * States (commit_init, jwp_present_init, blind_proof_gen_init): kind, suite and key count (4
 * bytes each), then prefixed data that finalize turns into its output once it has one signature
 * per key. For commit_init the data is the committed messages, the keys (each a count, then
 * prefixed byte strings) and the prefixed blind, from which finalize forms C; for the others it
 * is the output itself, the presented JWP or the proof. The commit challenge is d(state); each
 * presentation challenge is H(last hash of the proof, key).
 *
 * Errors (status 1, BbsFfiError as a 4-byte tag and a prefixed message): InvalidInput for claims
 * that are not a JSON object, extraJson that is not an object, keys the suite does not take,
 * signatures not one per key, issuerKnownMessagesNo beyond the messages, committed messages that
 * do not fit the credential's pointers, a requested pointer the credential lacks, a disclosure
 * index out of range or repeated, a disclosed message other than the signed one, and
 * disclosedMessages other than the disclosures' messages; UnsupportedCipherSuite for a suite
 * other than the state's; Verification when a signature, proof or presentation (malformed ones
 * included) does not verify; Serialization for a state or issued JWP that does not parse.
 * Status 2 only for a broken contract: a malformed argument buffer, or bbsffierror_message
 * (BbsFfiError crosses as a tagged value, never as an object).
 */
#include <stdio.h>
#include <cjson/cJSON.h>
#include "uniffi_stub.h"

enum { INVALID_INPUT = 1, UNSUPPORTED_SUITE = 2, VERIFICATION = 3, SERIALIZATION = 4 };
enum { PLAIN = 1, SCHNORR = 2 };
enum { KIND_COMMIT = 1, KIND_PRESENT = 2, KIND_PROOF = 3 };

#define CHECKSUM(name, value) uint16_t uniffi_zk_cred_bbs_checksum_##name(void) { return value; }
CHECKSUM(func_blind_proof_gen_finalize, 33447)
CHECKSUM(func_blind_proof_gen_init, 10709)
CHECKSUM(func_blind_proof_verify, 28899)
CHECKSUM(func_commit_finalize, 30749)
CHECKSUM(func_commit_init, 41686)
CHECKSUM(func_jwp_accept, 47026)
CHECKSUM(func_jwp_build_presentation_header, 63085)
CHECKSUM(func_jwp_committed_messages, 7083)
CHECKSUM(func_jwp_inspect, 32872)
CHECKSUM(func_jwp_present_finalize, 4013)
CHECKSUM(func_jwp_present_init, 38030)
CHECKSUM(func_jwp_verify, 45226)
CHECKSUM(func_verify_blind_sign, 2199)
CHECKSUM(method_bbsffierror_message, 7094)

int32_t ffi_zk_cred_bbs_uniffi_contract_version(void) { return 30; }

UNIFFI_STUB_RUSTBUFFER(ffi_zk_cred_bbs)

/* BbsFfiError crosses as a tagged value (see st_error_msg), never as an object. */
RustBuffer uniffi_zk_cred_bbs_fn_method_bbsffierror_message(void *ptr, RustCallStatus *st) {
    RustBuffer none = { 0 };
    (void)ptr;
    st_panic(st, "BbsFfiError is not an object here");
    return none;
}

/* Owned bytes, always followed by a NUL so that text can be read as a C string. */
typedef struct { uint8_t *p; size_t n; } Bytes;
typedef struct { Bytes *v; size_t n; } List;
typedef struct { uint32_t *idx; List m; } Discs;

static Bytes copy(const void *p, size_t n) {
    Bytes b = { malloc(n + 1), n };
    if (n) memcpy(b.p, p, n);
    b.p[n] = 0;
    return b;
}

static void free_list(List *l) {
    for (size_t i = 0; i < l->n; i++) free(l->v[i].p);
    free(l->v);
}

static int same(Bytes a, Bytes b) { return a.n == b.n && !memcmp(a.p, b.p, a.n); }

static Bytes read_bytes(Reader *r) {
    size_t n;
    const uint8_t *p = r_bytes(r, &n);
    return copy(p, p ? n : 0);
}

/* Argument readers: each frees the buffer it is handed and sets *bad when it is malformed. */
static int arg_suite(RustBuffer b, int *bad) {
    Reader r = r_of(b.data, (size_t)b.len);
    int32_t s = r_i32(&r);
    if (!r_done(&r) || (s != PLAIN && s != SCHNORR)) *bad = 1;
    rb_free(b);
    return s;
}

static Bytes arg_raw(RustBuffer b) {
    Bytes out = copy(b.data, (size_t)b.len);
    rb_free(b);
    return out;
}

static Bytes arg_bytes(RustBuffer b, int *bad) {
    Reader r = r_of(b.data, (size_t)b.len);
    Bytes out = read_bytes(&r);
    if (!r_done(&r)) *bad = 1;
    rb_free(b);
    return out;
}

/* A count, then that many prefixed byte strings (FfiConverterSequenceByteArray's layout). */
static List read_list(Reader *r) {
    int32_t c = r_i32(r);
    List l = { 0 };
    if (c < 0 || (size_t)c > r->len) r->bad = 1;
    else l.v = calloc((size_t)c + 1, sizeof *l.v);
    for (; !r->bad && l.n < (size_t)c; l.n++) l.v[l.n] = read_bytes(r);
    return l;
}

static void write_list(Writer *w, const List *l) {
    w_i32(w, (int32_t)l->n);
    for (size_t i = 0; i < l->n; i++) w_bytes(w, l->v[i].p, l->v[i].n);
}

static List arg_list(RustBuffer b, int *bad) {
    Reader r = r_of(b.data, (size_t)b.len);
    List l = read_list(&r);
    if (!r_done(&r)) *bad = 1;
    rb_free(b);
    return l;
}

static Discs arg_discs(RustBuffer b, int *bad) {
    Reader r = r_of(b.data, (size_t)b.len);
    int32_t c = r_i32(&r);
    Discs ds = { 0 };
    if (c < 0 || (size_t)c > r.len) r.bad = 1;
    else {
        ds.idx = calloc((size_t)c + 1, sizeof *ds.idx);
        ds.m.v = calloc((size_t)c + 1, sizeof *ds.m.v);
    }
    for (; !r.bad && ds.m.n < (size_t)c; ds.m.n++) {
        ds.idx[ds.m.n] = (uint32_t)r_i32(&r);
        ds.m.v[ds.m.n] = read_bytes(&r);
    }
    if (!r_done(&r)) *bad = 1;
    rb_free(b);
    return ds;
}

/* ---- The hashes: see the rules at the top. ---- */

static void digests(const List *m, uint8_t *md) {
    for (size_t i = 0; i < m->n; i++) EVP_Digest(m->v[i].p, m->v[i].n, md + 32 * i, NULL, EVP_sha256(), NULL);
}

static void holder_digest(const List *keys, Bytes blind, uint8_t d[32]) {
    Hash h;
    h_init(&h);
    for (size_t i = 0; i < keys->n; i++) h_bytes(&h, keys->v[i].p, keys->v[i].n);
    h_bytes(&h, blind.p, blind.n);
    h_final(&h, d);
}

static void commitment(int suite, const uint8_t *md, size_t m, const uint8_t d[32], uint8_t c[32]) {
    uint8_t s[4] = { 0, 0, 0, (uint8_t)suite };
    Hash h;
    h_init(&h);
    h_bytes(&h, s, 4);
    for (size_t i = 0; i < m; i++) h_bytes(&h, md + 32 * i, 32);
    h_bytes(&h, d, 32);
    h_final(&h, c);
}

static void issuer_sig(int suite, Bytes pk, Bytes header, const uint8_t *md, size_t n, size_t total,
                       const uint8_t d[32], uint8_t sig[32]) {
    uint8_t c[32];
    Hash h;
    commitment(suite, md + 32 * n, total - n, d, c);
    h_init(&h);
    h_bytes(&h, pk.p, pk.n);
    h_bytes(&h, header.p, header.n);
    for (size_t i = 0; i < n; i++) h_bytes(&h, md + 32 * i, 32);
    h_bytes(&h, c, 32);
    h_final(&h, sig);
}

static void pres_tag(const uint8_t sig[32], Bytes ph, const uint8_t *flags, size_t total, uint8_t tag[32]) {
    Hash h;
    h_init(&h);
    h_bytes(&h, sig, 32);
    h_bytes(&h, ph.p, ph.n);
    h_bytes(&h, flags, total);
    h_final(&h, tag);
}

/* The holder's check: fills md and D from the messages, keys and blind, and tells whether the
 * issuer's signature over them is sig. */
static int holder_check(int suite, Bytes pk, Bytes header, Bytes sig, const List *msgs, size_t n,
                        const List *keys, Bytes blind, uint8_t *md, uint8_t d[32]) {
    uint8_t s[32];
    digests(msgs, md);
    holder_digest(keys, blind, d);
    issuer_sig(suite, pk, header, md, n, msgs->n, d, s);
    return sig.n == 32 && !memcmp(s, sig.p, 32);
}

static Bytes make_proof(Bytes sig, Bytes ph, size_t n, const uint8_t d[32], const uint8_t *md,
                        const uint8_t *flags, size_t total, uint8_t tag[32]) {
    Writer w = { 0 };
    Bytes b;
    w_i32(&w, (int32_t)n);
    w_raw(&w, d, 32);
    for (size_t i = 0; i < total; i++)
        if (!flags[i]) w_raw(&w, md + 32 * i, 32);
    pres_tag(sig.p, ph, flags, total, tag);
    w_raw(&w, tag, 32);
    b = copy(w.data, w.len);
    free(w.data);
    return b;
}

/* The verifier's check: msgs holds the disclosed messages and NULL where undisclosed. Tells
 * whether proof shows them under pk, header and ph; *n gets the proof's issuer-known count. */
static int proof_holds(int suite, Bytes pk, Bytes header, Bytes ph, const List *msgs, Bytes proof, size_t *n) {
    size_t total = msgs->n;
    uint8_t *md = malloc(32 * total + 1), *flags = malloc(total + 1), sig[32], tag[32];
    Reader r = r_of(proof.p, proof.n);
    const uint8_t *d, *p, *t;
    int ok;
    *n = (uint32_t)r_i32(&r);
    d = r_raw(&r, 32);
    for (size_t i = 0; i < total; i++) {
        flags[i] = msgs->v[i].p != NULL;
        if (flags[i]) EVP_Digest(msgs->v[i].p, msgs->v[i].n, md + 32 * i, NULL, EVP_sha256(), NULL);
        else if ((p = r_raw(&r, 32))) memcpy(md + 32 * i, p, 32);
    }
    t = r_raw(&r, 32);
    ok = r_done(&r) && *n <= total;
    if (ok) {
        issuer_sig(suite, pk, header, md, *n, total, d, sig);
        pres_tag(sig, ph, flags, total, tag);
        ok = !memcmp(tag, t, 32);
    }
    free(md);
    free(flags);
    return ok;
}

/* Marks the disclosed messages; each index in range and once, and where msgs is given, each
 * message equal to the one at its index. Reports InvalidInput otherwise. */
static int disclose(const Discs *ds, const List *msgs, size_t total, uint8_t *flags, RustCallStatus *st) {
    memset(flags, 0, total);
    for (size_t k = 0; k < ds->m.n; k++) {
        uint32_t i = ds->idx[k];
        const char *err = i >= total ? "disclosure index out of range"
            : flags[i] ? "message disclosed twice"
            : msgs && !same(msgs->v[i], ds->m.v[k]) ? "disclosed message differs from the signed one" : NULL;
        if (err) {
            st_error_msg(st, INVALID_INPUT, err);
            return 0;
        }
        flags[i] = 1;
    }
    return 1;
}

/* ---- States and finalize ---- */

static Bytes make_state(int kind, int suite, size_t nkeys, const void *out, size_t n) {
    Writer w = { 0 };
    Bytes b;
    w_i32(&w, kind);
    w_i32(&w, suite);
    w_i32(&w, (int32_t)nkeys);
    w_bytes(&w, out, n);
    b = copy(w.data, w.len);
    free(w.data);
    return b;
}

/* A commit state's data is the committed messages, the keys and the blind; finalize forms C. */
static RustBuffer commit_out(int suite, const uint8_t *p, size_t n, RustCallStatus *st) {
    Reader r = r_of(p, n);
    List msgs = read_list(&r), keys = read_list(&r);
    Bytes blind = read_bytes(&r);
    uint8_t *md = malloc(32 * msgs.n + 1), d[32], c[32];
    RustBuffer out = { 0 };
    Writer w = { 0 };
    if (!r_done(&r)) st_error_msg(st, SERIALIZATION, "state does not parse");
    else {
        digests(&msgs, md);
        holder_digest(&keys, blind, d);
        commitment(suite, md, msgs.n, d, c);
        w_bytes(&w, c, 32);
        out = w_finish(&w);
    }
    free(md);
    free(blind.p);
    free_list(&msgs);
    free_list(&keys);
    return out;
}

static RustBuffer finalize(int kind, int raw, RustBuffer suite_b, RustBuffer state_b, RustBuffer sigs_b,
                           RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes state = arg_bytes(state_b, &bad);
    List sigs = arg_list(sigs_b, &bad);
    Reader r = r_of(state.p, state.n);
    int32_t k = r_i32(&r), s = r_i32(&r), nkeys = r_i32(&r);
    size_t n;
    const uint8_t *p = r_bytes(&r, &n);
    RustBuffer out = { 0 };
    Writer w = { 0 };
    if (bad) st_panic(st, "malformed argument");
    else if (k != kind || !r_done(&r)) st_error_msg(st, SERIALIZATION, "state does not parse");
    else if (s != suite) st_error_msg(st, UNSUPPORTED_SUITE, "suite does not match the state");
    else if (sigs.n != (size_t)nkeys) st_error_msg(st, INVALID_INPUT, "need one key-binding signature per key");
    else if (kind == KIND_COMMIT) out = commit_out(suite, p, n, st);
    else if (raw) out = rb_copy(p, n);
    else {
        w_bytes(&w, p, n);
        out = w_finish(&w);
    }
    free(state.p);
    free_list(&sigs);
    return out;
}

/* ---- Commitment and blind signature ---- */

RustBuffer uniffi_zk_cred_bbs_fn_func_commit_init(RustBuffer suite_b, RustBuffer msgs_b, RustBuffer keys_b,
                                                  RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    List msgs = arg_list(msgs_b, &bad), keys = arg_list(keys_b, &bad);
    uint8_t blind[32], ch[32];
    Bytes state = { 0 };
    RustBuffer out = { 0 };
    Writer w = { 0 }, data = { 0 };
    if (bad) st_panic(st, "malformed argument");
    else if (suite == SCHNORR && !keys.n) st_error_msg(st, INVALID_INPUT, "SCHNORR needs a key-binding key");
    else if (suite == PLAIN && keys.n) st_error_msg(st, INVALID_INPUT, "PLAIN takes no key-binding keys");
    else {
        RAND_bytes(blind, 32);
        write_list(&data, &msgs);
        write_list(&data, &keys);
        w_bytes(&data, blind, 32);
        state = make_state(KIND_COMMIT, suite, keys.n, data.data, data.len);
        EVP_Digest(state.p, state.n, ch, NULL, EVP_sha256(), NULL);
        w_bytes(&w, state.p, state.n);
        w_bytes(&w, blind, 32);
        w_bytes(&w, ch, 32);
        out = w_finish(&w);
    }
    free(data.data);
    free(state.p);
    free_list(&msgs);
    free_list(&keys);
    return out;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_commit_finalize(RustBuffer suite, RustBuffer state, RustBuffer sigs,
                                                      RustCallStatus *st) {
    return finalize(KIND_COMMIT, 0, suite, state, sigs, st);
}

void uniffi_zk_cred_bbs_fn_func_verify_blind_sign(RustBuffer suite_b, RustBuffer pk_b, RustBuffer sig_b,
                                                  RustBuffer header_b, RustBuffer msgs_b, int32_t n,
                                                  RustBuffer keys_b, RustBuffer blind_b, RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes pk = arg_bytes(pk_b, &bad), sig = arg_bytes(sig_b, &bad), header = arg_bytes(header_b, &bad);
    List msgs = arg_list(msgs_b, &bad), keys = arg_list(keys_b, &bad);
    Bytes blind = arg_bytes(blind_b, &bad);
    uint8_t *md = malloc(32 * msgs.n + 1), d[32];
    if (bad) st_panic(st, "malformed argument");
    else if ((uint32_t)n > msgs.n)
        st_error_msg(st, INVALID_INPUT, "issuerKnownMessagesNo exceeds the messages");
    else if (!holder_check(suite, pk, header, sig, &msgs, (uint32_t)n, &keys, blind, md, d))
        st_error_msg(st, VERIFICATION, "signature does not verify");
    free(md);
    free(pk.p);
    free(sig.p);
    free(header.p);
    free(blind.p);
    free_list(&msgs);
    free_list(&keys);
}

/* ---- Blind proofs ---- */

RustBuffer uniffi_zk_cred_bbs_fn_func_blind_proof_gen_init(RustBuffer suite_b, RustBuffer pk_b, RustBuffer sig_b,
                                                           RustBuffer header_b, RustBuffer ph_b, RustBuffer msgs_b,
                                                           int32_t n, RustBuffer discs_b, RustBuffer keys_b,
                                                           RustBuffer blind_b, RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes pk = arg_bytes(pk_b, &bad), sig = arg_bytes(sig_b, &bad), header = arg_bytes(header_b, &bad);
    Bytes ph = arg_bytes(ph_b, &bad);
    List msgs = arg_list(msgs_b, &bad);
    Discs ds = arg_discs(discs_b, &bad);
    List keys = arg_list(keys_b, &bad);
    Bytes blind = arg_bytes(blind_b, &bad), proof = { 0 }, state = { 0 };
    uint8_t *md = malloc(32 * msgs.n + 1), *flags = malloc(msgs.n + 1), d[32], tag[32], r[32], v[32];
    RustBuffer out = { 0 };
    Writer w = { 0 }, vals = { 0 }, blinds = { 0 };
    size_t hidden = 0;
    Hash h;
    if (bad) st_panic(st, "malformed argument");
    else if ((uint32_t)n > msgs.n)
        st_error_msg(st, INVALID_INPUT, "issuerKnownMessagesNo exceeds the messages");
    else if (!disclose(&ds, &msgs, msgs.n, flags, st)) ;
    else if (!holder_check(suite, pk, header, sig, &msgs, (uint32_t)n, &keys, blind, md, d))
        st_error_msg(st, VERIFICATION, "signature does not verify");
    else {
        proof = make_proof(sig, ph, (uint32_t)n, d, md, flags, msgs.n, tag);
        state = make_state(KIND_PROOF, suite, keys.n, proof.p, proof.n);
        w_bytes(&w, state.p, state.n);
        w_i32(&w, (int32_t)keys.n);
        for (size_t i = 0; i < keys.n; i++) {
            h_init(&h);
            h_bytes(&h, tag, 32);
            h_bytes(&h, keys.v[i].p, keys.v[i].n);
            h_final(&h, v);
            w_bytes(&w, v, 32);
        }
        for (size_t i = 0; i < msgs.n; i++) {
            if (flags[i]) continue;
            hidden++;
            RAND_bytes(r, 32);
            h_init(&h);
            h_bytes(&h, r, 32);
            h_bytes(&h, msgs.v[i].p, msgs.v[i].n);
            h_final(&h, v);
            w_bytes(&vals, v, 32);
            w_bytes(&blinds, r, 32);
        }
        w_i32(&w, (int32_t)hidden);
        w_raw(&w, vals.data, vals.len);
        w_i32(&w, (int32_t)hidden);
        w_raw(&w, blinds.data, blinds.len);
        out = w_finish(&w);
    }
    free(vals.data);
    free(blinds.data);
    free(md);
    free(flags);
    free(pk.p);
    free(sig.p);
    free(header.p);
    free(ph.p);
    free(blind.p);
    free(proof.p);
    free(state.p);
    free(ds.idx);
    free_list(&ds.m);
    free_list(&msgs);
    free_list(&keys);
    return out;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_blind_proof_gen_finalize(RustBuffer suite, RustBuffer state, RustBuffer sigs,
                                                               RustCallStatus *st) {
    return finalize(KIND_PROOF, 0, suite, state, sigs, st);
}

void uniffi_zk_cred_bbs_fn_func_blind_proof_verify(RustBuffer suite_b, RustBuffer pk_b, RustBuffer proof_b,
                                                   RustBuffer header_b, RustBuffer ph_b, int32_t n,
                                                   RustBuffer disclosed_b, RustBuffer discs_b, RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad), ok;
    Bytes pk = arg_bytes(pk_b, &bad), proof = arg_bytes(proof_b, &bad), header = arg_bytes(header_b, &bad);
    Bytes ph = arg_bytes(ph_b, &bad);
    List disclosed = arg_list(disclosed_b, &bad), all = { 0 };
    Discs ds = arg_discs(discs_b, &bad);
    size_t total = ds.m.n + (proof.n >= 68 ? (proof.n - 68) / 32 : 0), pn;
    uint8_t *flags = malloc(total + 1);
    ok = disclosed.n == ds.m.n;
    for (size_t k = 0; ok && k < ds.m.n; k++) ok = same(disclosed.v[k], ds.m.v[k]);
    if (bad) st_panic(st, "malformed argument");
    else if (!ok) st_error_msg(st, INVALID_INPUT, "disclosedMessages must match the disclosures");
    else if (proof.n < 68 || (proof.n - 68) % 32) st_error_msg(st, VERIFICATION, "proof does not verify");
    else if (disclose(&ds, NULL, total, flags, st)) {
        all.v = calloc(total + 1, sizeof *all.v);
        all.n = total;
        for (size_t k = 0; k < ds.m.n; k++) all.v[ds.idx[k]] = ds.m.v[k];
        if (!proof_holds(suite, pk, header, ph, &all, proof, &pn) || pn != (uint32_t)n)
            st_error_msg(st, VERIFICATION, "proof does not verify");
    }
    free(all.v);
    free(flags);
    free(pk.p);
    free(proof.p);
    free(header.p);
    free(ph.p);
    free(ds.idx);
    free_list(&ds.m);
    free_list(&disclosed);
}

/* ---- JSON and JWP ---- */

typedef struct { char *ptr, *json; } Leaf;
typedef struct { Leaf *v; size_t n, cap; } Leaves;

/* base + "/" + seg, with "~" written "~0" and "/" written "~1" (RFC 6901). */
static char *ptr_join(const char *base, const char *seg) {
    size_t n = strlen(base) + 2;
    char *p, *q;
    for (const char *s = seg; *s; s++) n += *s == '~' || *s == '/' ? 2 : 1;
    q = p = malloc(n);
    q += sprintf(q, "%s/", base);
    for (const char *s = seg; *s; s++) {
        if (*s == '~' || *s == '/') *q++ = '~';
        *q++ = *s == '~' ? '0' : *s == '/' ? '1' : *s;
    }
    *q = 0;
    return p;
}

static void walk(const cJSON *j, const char *base, Leaves *out) {
    const cJSON *c;
    int i = 0;
    cJSON_ArrayForEach(c, j) {
        char idx[16], *p;
        snprintf(idx, sizeof idx, "%d", i++);
        p = ptr_join(base, cJSON_IsObject(j) ? c->string : idx);
        if ((cJSON_IsObject(c) || cJSON_IsArray(c)) && c->child) {
            walk(c, p, out);
            free(p);
            continue;
        }
        if (out->n == out->cap) out->v = realloc(out->v, (out->cap = out->cap * 2 + 8) * sizeof *out->v);
        out->v[out->n].ptr = p;
        out->v[out->n++].json = cJSON_PrintUnformatted(c);
    }
}

static int by_ptr(const void *a, const void *b) { return strcmp(((const Leaf *)a)->ptr, ((const Leaf *)b)->ptr); }

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_committed_messages(RustBuffer claims_b, RustCallStatus *st) {
    Bytes claims = arg_raw(claims_b);
    cJSON *j = cJSON_ParseWithOpts((const char *)claims.p, NULL, 1);
    Leaves ls = { 0 };
    RustBuffer out = { 0 };
    Writer w = { 0 };
    if (!cJSON_IsObject(j)) st_error_msg(st, INVALID_INPUT, "claims JSON is not an object");
    else {
        walk(j, "", &ls);
        if (ls.n) qsort(ls.v, ls.n, sizeof *ls.v, by_ptr);
        w_i32(&w, (int32_t)ls.n);
        for (size_t i = 0; i < ls.n; i++) w_str(&w, ls.v[i].json);
        w_i32(&w, (int32_t)ls.n);
        for (size_t i = 0; i < ls.n; i++) w_str(&w, ls.v[i].ptr);
        out = w_finish(&w);
    }
    for (size_t i = 0; i < ls.n; i++) {
        free(ls.v[i].ptr);
        free(ls.v[i].json);
    }
    free(ls.v);
    cJSON_Delete(j);
    free(claims.p);
    return out;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_build_presentation_header(RustBuffer nonce_b, RustBuffer aud_b,
                                                                    RustBuffer extra_b, RustCallStatus *st) {
    Bytes nonce = arg_raw(nonce_b), aud = arg_raw(aud_b);
    Reader r = r_of(extra_b.data, (size_t)extra_b.len);
    char *extra = r_u8(&r) ? r_str(&r) : NULL, *text;
    int bad = !r_done(&r);
    cJSON *h = cJSON_CreateObject(), *x = extra ? cJSON_ParseWithOpts(extra, NULL, 1) : NULL, *c;
    RustBuffer out = { 0 };
    Writer w = { 0 };
    rb_free(extra_b);
    if (bad) st_panic(st, "malformed argument");
    else if (extra && !cJSON_IsObject(x)) st_error_msg(st, INVALID_INPUT, "extraJson is not a JSON object");
    else {
        cJSON_AddStringToObject(h, "nonce", (const char *)nonce.p);
        cJSON_AddStringToObject(h, "aud", (const char *)aud.p);
        /* The members of extraJson follow; nonce and aud keep the values given above. */
        while (x && x->child) {
            c = cJSON_DetachItemViaPointer(x, x->child);
            if (strcmp(c->string, "nonce") && strcmp(c->string, "aud")) cJSON_AddItemToObject(h, c->string, c);
            else cJSON_Delete(c);
        }
        text = cJSON_PrintUnformatted(h);
        w_str(&w, text);
        free(text);
        out = w_finish(&w);
    }
    cJSON_Delete(h);
    cJSON_Delete(x);
    free(extra);
    free(nonce.p);
    free(aud.p);
    return out;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

static void b64_put(Writer *w, Bytes b) {
    for (size_t i = 0; i < b.n; i += 3) {
        uint32_t v = (uint32_t)b.p[i] << 16 | (i + 1 < b.n ? b.p[i + 1] << 8 : 0) | (i + 2 < b.n ? b.p[i + 2] : 0);
        size_t k = b.n - i >= 3 ? 4 : b.n - i + 1;
        for (size_t j = 0; j < k; j++) w_u8(w, (uint8_t)B64[v >> (18 - 6 * j) & 63]);
    }
}

/* Decodes canonical base64url without padding; 0 on anything else. */
static int b64_get(const char *s, size_t n, Bytes *out) {
    uint32_t v = 0;
    int bits = 0;
    *out = copy(NULL, 0);
    out->p = realloc(out->p, n + 1);
    for (size_t i = 0; i < n; i++) {
        const char *c = memchr(B64, s[i], 64);
        if (!c) return 0;
        v = v << 6 | (uint32_t)(c - B64);
        bits += 6;
        if (bits >= 8) out->p[out->n++] = (uint8_t)(v >> (bits -= 8));
    }
    out->p[out->n] = 0;
    return bits < 6 && !(v & ((1u << bits) - 1));
}

typedef struct { const char *p; size_t n; } Span;

static Span *split(const char *s, size_t n, char sep, size_t *count) {
    size_t c = 1, k = 0, start = 0;
    Span *v;
    for (size_t i = 0; i < n; i++) c += s[i] == sep;
    v = malloc(c * sizeof *v);
    for (size_t i = 0; i <= n; i++)
        if (i == n || s[i] == sep) {
            v[k].p = s + start;
            v[k++].n = i - start;
            start = i + 1;
        }
    *count = c;
    return v;
}

/* A JWP in compact form (see the layouts at the top). For a presented one, payloads holds NULL
 * where a message is undisclosed; proof is the issuer's signature of an issued one. */
typedef struct {
    Bytes header, ph, proof;
    List payloads;
    cJSON *json;
    const char *vct, *kb;
    cJSON *ptrs;
    size_t total;
} Jwp;

static void free_jwp(Jwp *j) {
    free(j->header.p);
    free(j->ph.p);
    free(j->proof.p);
    free_list(&j->payloads);
    cJSON_Delete(j->json);
}

static int parse_jwp(Bytes s, int presented, Jwp *j) {
    size_t np, nm = 0, i;
    Span *part = split((const char *)s.p, s.n, '.', &np), *m = NULL;
    cJSON *kb, *c;
    int ok = 0;
    if (np != (presented ? 4u : 3u) || !b64_get(part[0].p, part[0].n, &j->header)) goto out;
    if (presented && !b64_get(part[1].p, part[1].n, &j->ph)) goto out;
    j->json = cJSON_ParseWithOpts((const char *)j->header.p, NULL, 1);
    j->vct = cJSON_GetStringValue(cJSON_GetObjectItemCaseSensitive(j->json, "vct"));
    kb = cJSON_GetObjectItemCaseSensitive(j->json, "kb");
    j->kb = cJSON_GetStringValue(kb);
    j->ptrs = cJSON_GetObjectItemCaseSensitive(j->json, "pointers");
    if (!j->vct || (kb && !j->kb) || !cJSON_IsArray(j->ptrs)) goto out;
    cJSON_ArrayForEach(c, j->ptrs) if (!cJSON_IsString(c)) goto out;
    j->total = (size_t)cJSON_GetArraySize(j->ptrs);
    m = split(part[np - 2].p, part[np - 2].n, '~', &nm);
    if (!part[np - 2].n) nm = 0;
    if (presented ? nm != j->total : nm > j->total) goto out;
    j->payloads.v = calloc(nm + 1, sizeof *j->payloads.v);
    j->payloads.n = nm;
    for (i = 0; i < nm; i++)
        if ((m[i].n || !presented) && !b64_get(m[i].p, m[i].n, &j->payloads.v[i])) goto out;
    ok = b64_get(part[np - 1].p, part[np - 1].n, &j->proof);
out:
    free(part);
    free(m);
    return ok;
}

/* All messages of an issued JWP: its payloads, then the holder's committed messages (shallow
 * copies). 0 when their number differs from the header's pointers. */
static int jwp_messages(const Jwp *j, const List *committed, List *all) {
    if (j->payloads.n + committed->n != j->total) return 0;
    all->v = calloc(j->total + 1, sizeof *all->v);
    all->n = j->total;
    memcpy(all->v, j->payloads.v, j->payloads.n * sizeof *all->v);
    if (committed->n) memcpy(all->v + j->payloads.n, committed->v, committed->n * sizeof *all->v);
    return 1;
}

static RustBuffer write_info(const Jwp *j) {
    Writer w = { 0 };
    cJSON *c;
    w_str(&w, j->vct);
    w_u8(&w, j->kb != NULL);
    if (j->kb) w_str(&w, j->kb);
    w_i32(&w, (int32_t)j->total);
    cJSON_ArrayForEach(c, j->ptrs) w_str(&w, c->valuestring);
    w_i32(&w, (int32_t)j->payloads.n);
    return w_finish(&w);
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_inspect(RustBuffer jwp_b, RustCallStatus *st) {
    Bytes s = arg_raw(jwp_b);
    Jwp j = { 0 };
    RustBuffer out = { 0 };
    if (!parse_jwp(s, 0, &j)) st_error_msg(st, SERIALIZATION, "issued JWP does not parse");
    else out = write_info(&j);
    free_jwp(&j);
    free(s.p);
    return out;
}

/* The holder's side of jwp_accept and jwp_present_init: parses the issued JWP, puts its payloads
 * and the committed messages in all, and checks the issuer's signature (md and d filled). */
static int holder_jwp(int suite, Bytes s, Bytes pk, const List *committed, const List *keys, Bytes blind,
                      Jwp *j, List *all, uint8_t **md, uint8_t d[32], RustCallStatus *st) {
    if (!parse_jwp(s, 0, j)) st_error_msg(st, SERIALIZATION, "issued JWP does not parse");
    else if (!jwp_messages(j, committed, all))
        st_error_msg(st, INVALID_INPUT, "committed messages do not fit the credential");
    else if (!holder_check(suite, pk, j->header, j->proof, all, j->payloads.n, keys, blind,
                           *md = malloc(32 * all->n + 1), d))
        st_error_msg(st, VERIFICATION, "signature does not verify");
    else return 1;
    return 0;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_accept(RustBuffer suite_b, RustBuffer jwp_b, RustBuffer pk_b,
                                                 RustBuffer committed_b, RustBuffer keys_b, RustBuffer blind_b,
                                                 RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes s = arg_raw(jwp_b), pk = arg_bytes(pk_b, &bad);
    List committed = arg_list(committed_b, &bad), keys = arg_list(keys_b, &bad), all = { 0 };
    Bytes blind = arg_bytes(blind_b, &bad);
    Jwp j = { 0 };
    uint8_t *md = NULL, d[32];
    RustBuffer out = { 0 };
    if (bad) st_panic(st, "malformed argument");
    else if (holder_jwp(suite, s, pk, &committed, &keys, blind, &j, &all, &md, d, st)) out = write_info(&j);
    free(md);
    free(all.v);
    free_jwp(&j);
    free(s.p);
    free(pk.p);
    free(blind.p);
    free_list(&committed);
    free_list(&keys);
    return out;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_present_init(RustBuffer suite_b, RustBuffer jwp_b, RustBuffer pk_b,
                                                       RustBuffer ph_b, RustBuffer ptrs_b, RustBuffer committed_b,
                                                       RustBuffer keys_b, RustBuffer blind_b, RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes s = arg_raw(jwp_b), pk = arg_bytes(pk_b, &bad), ph = arg_bytes(ph_b, &bad);
    List ptrs = arg_list(ptrs_b, &bad), committed = arg_list(committed_b, &bad), keys = arg_list(keys_b, &bad);
    List all = { 0 };
    Bytes blind = arg_bytes(blind_b, &bad), proof = { 0 }, state = { 0 };
    Jwp j = { 0 };
    uint8_t *md = NULL, *flags = NULL, d[32], tag[32], ch[32];
    RustBuffer out = { 0 };
    Writer w = { 0 }, pres = { 0 };
    Hash h;
    size_t k = 0, i;
    if (bad) st_panic(st, "malformed argument");
    else if (holder_jwp(suite, s, pk, &committed, &keys, blind, &j, &all, &md, d, st)) {
        flags = calloc(all.n + 1, 1);
        for (k = 0; k < ptrs.n; k++) {
            cJSON *c;
            i = 0;
            cJSON_ArrayForEach(c, j.ptrs) {
                if (!strcmp(c->valuestring, (const char *)ptrs.v[k].p)) break;
                i++;
            }
            if (!c) break;
            flags[i] = 1;
        }
    }
    if (flags && k < ptrs.n) st_error_msg(st, INVALID_INPUT, "requested pointer is not in the credential");
    else if (flags) {
        proof = make_proof(j.proof, ph, j.payloads.n, d, md, flags, all.n, tag);
        b64_put(&pres, j.header);
        w_u8(&pres, '.');
        b64_put(&pres, ph);
        w_u8(&pres, '.');
        for (i = 0; i < all.n; i++) {
            if (i) w_u8(&pres, '~');
            if (flags[i]) b64_put(&pres, all.v[i]);
        }
        w_u8(&pres, '.');
        b64_put(&pres, proof);
        state = make_state(KIND_PRESENT, suite, keys.n, pres.data, pres.len);
        w_bytes(&w, state.p, state.n);
        w_i32(&w, (int32_t)keys.n);
        for (i = 0; i < keys.n; i++) {
            h_init(&h);
            h_bytes(&h, tag, 32);
            h_bytes(&h, keys.v[i].p, keys.v[i].n);
            h_final(&h, ch);
            w_bytes(&w, ch, 32);
        }
        out = w_finish(&w);
    }
    free(pres.data);
    free(flags);
    free(md);
    free(all.v);
    free_jwp(&j);
    free(s.p);
    free(pk.p);
    free(ph.p);
    free(blind.p);
    free(proof.p);
    free(state.p);
    free_list(&ptrs);
    free_list(&committed);
    free_list(&keys);
    return out;
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_present_finalize(RustBuffer suite, RustBuffer state, RustBuffer sigs,
                                                           RustCallStatus *st) {
    return finalize(KIND_PRESENT, 1, suite, state, sigs, st);
}

RustBuffer uniffi_zk_cred_bbs_fn_func_jwp_verify(RustBuffer suite_b, RustBuffer jwp_b, RustBuffer pk_b,
                                                 RustCallStatus *st) {
    int bad = 0, suite = arg_suite(suite_b, &bad);
    Bytes s = arg_raw(jwp_b), pk = arg_bytes(pk_b, &bad);
    Jwp j = { 0 };
    size_t n, shown = 0, i;
    RustBuffer out = { 0 };
    Writer w = { 0 };
    cJSON *c;
    if (bad) st_panic(st, "malformed argument");
    else if (!parse_jwp(s, 1, &j) || !proof_holds(suite, pk, j.header, j.ph, &j.payloads, j.proof, &n))
        st_error_msg(st, VERIFICATION, "presentation does not verify");
    else {
        w_str(&w, j.vct);
        for (i = 0; i < j.total; i++) shown += j.payloads.v[i].p != NULL;
        w_i32(&w, (int32_t)shown);
        i = 0;
        cJSON_ArrayForEach(c, j.ptrs) {
            if (j.payloads.v[i].p) {
                w_str(&w, c->valuestring);
                w_bytes(&w, j.payloads.v[i].p, j.payloads.v[i].n);
            }
            i++;
        }
        out = w_finish(&w);
    }
    free_jwp(&j);
    free(s.p);
    free(pk.p);
    return out;
}
