/*
 * Stand-in for the native zk_cred_vega library, for tests only: it is NOT the real library, proves
 * nothing in zero knowledge and is not secure. It keeps the calling contract of the Kotlin bindings
 * (uniffi.zk_cred_vega) and hashes with SHA-256 where the real library proves.
 *
 * Key bytes: the 4-byte magic "VGPK" (prover key) or "VGVK" (verifier key) followed by the key id
 * (one byte or more). A prover and a verifier key match when their ids are equal.
 *
 * prep_prove checks the witnesses: every ECDSA field (qx, qy, r, s, sInv) and the device key
 * coordinates are 32 bytes, the three timestamps are not empty, there is at least one claim, and
 * each claim's digest is the SHA-256 of the first realLen bytes of its plaintext. The state keeps
 * the prover key id, a 32-byte seed and the three witnesses as they were encoded:
 *   "VST1" | bytes(key id) | seed | bytes(ecdsa) | bytes(mso body) | bytes(claims)
 * (bytes(x) is a 4-byte big-endian length and x.) prove makes the public statement, encoded as the
 * Kotlin FfiVerifyResult converter reads it: issuer key qx and qy, the claims (an undisclosed
 * claim keeps its digest and digestId, with realLen 0 and no plaintext), device key and the three
 * timestamps. The proof is
 *   "VPF1" | bytes(key id) | seed | bytes(statement) | tag,
 *   tag = SHA-256 over key id, seed, statement and session transcript,
 * and the next state is the same state with seed = SHA-256 of the old seed, so that two proofs of
 * one state differ. verify recomputes the tag with its own key id and transcript and returns the
 * statement. Failures are VegaFfiError objects whose display text says what failed.
 *
 * Left out: no ECDSA check of the issuer signature over the MSO (nor of s * sInv = 1), no parsing
 * of the MSO or its timestamps, no circuit, no zero knowledge: the proof shows its statement and
 * anyone can make a tag.
 */
#include <stdio.h>
#include "uniffi_stub.h"

typedef struct { const uint8_t *p; size_t n; } Bytes;
typedef struct { Bytes qx, qy, r, s, s_inv; } Ecdsa;
typedef struct { Bytes dx, dy, signed_ts, valid_from, valid_until; } Mso;
typedef struct { uint8_t disclosed; Bytes digest; uint32_t real_len; Bytes plaintext; uint32_t digest_id; } Claim;
typedef struct { Ecdsa e; Mso m; Claim *c; size_t nc; } Witness;

typedef struct { Obj o; Bytes id; } Key;

static void key_drop(Obj *o) { free((void *)((Key *)o)->id.p); }

static Bytes rd(Reader *r) { Bytes b; b.p = r_bytes(r, &b.n); return b; }
static void wr(Writer *w, Bytes b) { w_bytes(w, b.p, b.n); }
static int same(Bytes a, Bytes b) { return a.n == b.n && (a.n == 0 || !memcmp(a.p, b.p, a.n)); }

/* A top-level ByteArray argument: a 4-byte length, then the bytes. */
static int arg_bytes(RustBuffer b, Bytes *out) {
    Reader r = r_of(b.data, (size_t)b.len);
    *out = rd(&r);
    return r_done(&r);
}

static int parse_ecdsa(Bytes b, Ecdsa *e) {
    Reader r = r_of(b.p, b.n);
    e->qx = rd(&r); e->qy = rd(&r); e->r = rd(&r); e->s = rd(&r); e->s_inv = rd(&r);
    return r_done(&r);
}

static int parse_mso(Bytes b, Mso *m) {
    Reader r = r_of(b.p, b.n);
    m->dx = rd(&r); m->dy = rd(&r); m->signed_ts = rd(&r); m->valid_from = rd(&r); m->valid_until = rd(&r);
    return r_done(&r);
}

/* A claim sequence; *c is malloc'd (free it even on failure). */
static int parse_claims(Bytes b, Claim **c, size_t *nc) {
    Reader r = r_of(b.p, b.n);
    int32_t n = r_i32(&r);
    *c = NULL;
    *nc = 0;
    if (n < 0 || (size_t)n > b.n / 17) return 0;
    *c = calloc((size_t)n + 1, sizeof **c);
    for (int32_t i = 0; i < n; i++) {
        Claim *x = &(*c)[i];
        x->disclosed = r_u8(&r);
        x->digest = rd(&r);
        x->real_len = (uint32_t)r_i32(&r);
        x->plaintext = rd(&r);
        x->digest_id = (uint32_t)r_i32(&r);
    }
    *nc = (size_t)n;
    return r_done(&r);
}

static int parse_witness(Bytes e, Bytes m, Bytes c, Witness *w) {
    int ok = parse_ecdsa(e, &w->e) && parse_mso(m, &w->m);
    return parse_claims(c, &w->c, &w->nc) && ok;
}

/* The witness rules; NULL when they hold, else the message (in buf for a claim). */
static const char *check_witness(const Witness *w, char *buf, size_t size) {
    const Ecdsa *e = &w->e;
    const Mso *m = &w->m;
    if (e->qx.n != 32 || e->qy.n != 32 || e->r.n != 32 || e->s.n != 32 || e->s_inv.n != 32)
        return "ecdsa witness: qx, qy, r, s and sInv must be 32 bytes each";
    if (m->dx.n != 32 || m->dy.n != 32)
        return "mso body witness: device key coordinates must be 32 bytes each";
    if (!m->signed_ts.n || !m->valid_from.n || !m->valid_until.n)
        return "mso body witness: timestamps must not be empty";
    if (!w->nc) return "no claims";
    for (size_t i = 0; i < w->nc; i++) {
        const Claim *x = &w->c[i];
        uint8_t d[32];
        if (x->real_len > x->plaintext.n) {
            snprintf(buf, size, "claim %zu: realLen exceeds the plaintext", i);
            return buf;
        }
        EVP_Digest(x->plaintext.p, x->real_len, d, NULL, EVP_sha256(), NULL);
        if (x->digest.n != 32 || memcmp(d, x->digest.p, 32)) {
            snprintf(buf, size, "claim %zu: digest is not the SHA-256 of its plaintext", i);
            return buf;
        }
    }
    return NULL;
}

/* The public statement, as FfiConverterTypeFfiVerifyResult reads it. */
static void statement(Writer *s, const Witness *w) {
    wr(s, w->e.qx);
    wr(s, w->e.qy);
    w_i32(s, (int32_t)w->nc);
    for (size_t i = 0; i < w->nc; i++) {
        const Claim *x = &w->c[i];
        w_u8(s, x->disclosed ? 1 : 0);
        wr(s, x->digest);
        w_i32(s, x->disclosed ? (int32_t)x->real_len : 0);
        if (x->disclosed) wr(s, x->plaintext); else w_i32(s, 0);
        w_i32(s, (int32_t)x->digest_id);
    }
    wr(s, w->m.dx);
    wr(s, w->m.dy);
    wr(s, w->m.signed_ts);
    wr(s, w->m.valid_from);
    wr(s, w->m.valid_until);
}

/* The statement inside a proof must read as an FfiVerifyResult. */
static int parse_statement(Bytes b) {
    Reader r = r_of(b.p, b.n);
    int32_t n;
    rd(&r);
    rd(&r);
    n = r_i32(&r);
    if (n < 0) return 0;
    for (; n > 0 && !r.bad; n--) {
        r_u8(&r); rd(&r); r_i32(&r); rd(&r); r_i32(&r);
    }
    for (int i = 0; i < 5; i++) rd(&r);
    return r_done(&r);
}

static void tag(const Bytes *id, const uint8_t seed[32], Bytes st, Bytes transcript, uint8_t out[32]) {
    Hash h;
    h_init(&h);
    h_str(&h, "zk_cred_vega stand-in proof");
    h_bytes(&h, id->p, id->n);
    h_bytes(&h, seed, 32);
    h_bytes(&h, st.p, st.n);
    h_bytes(&h, transcript.p, transcript.n);
    h_final(&h, out);
}

/* ---- keys and errors ---- */

static int64_t deserialize_key(RustBuffer buf, RustCallStatus *st, const char *magic, const char *what) {
    Bytes b;
    int64_t out = 0;
    if (!arg_bytes(buf, &b)) st_panic(st, "key bytes: malformed argument");
    else if (b.n <= 4 || memcmp(b.p, magic, 4)) {
        char msg[96];
        snprintf(msg, sizeof msg, "not a %s key: expected the magic %s and a key id", what, magic);
        st_error_obj(st, msg);
    } else {
        Key *k = obj_new(sizeof *k, key_drop);
        k->id.n = b.n - 4;
        k->id.p = memcpy(malloc(k->id.n), b.p + 4, k->id.n);
        out = obj_handle(k);
    }
    rb_free(buf);
    return out;
}

int64_t uniffi_zk_cred_vega_fn_func_deserialize_prover_key(RustBuffer bytes, RustCallStatus *st) {
    return deserialize_key(bytes, st, "VGPK", "prover");
}

int64_t uniffi_zk_cred_vega_fn_func_deserialize_verifier_key(RustBuffer bytes, RustCallStatus *st) {
    return deserialize_key(bytes, st, "VGVK", "verifier");
}

int64_t uniffi_zk_cred_vega_fn_clone_vegaproverkey(int64_t h, RustCallStatus *st) { (void)st; return obj_clone(h); }
void uniffi_zk_cred_vega_fn_free_vegaproverkey(int64_t h, RustCallStatus *st) { (void)st; obj_free(h); }
int64_t uniffi_zk_cred_vega_fn_clone_vegaverifierkey(int64_t h, RustCallStatus *st) { (void)st; return obj_clone(h); }
void uniffi_zk_cred_vega_fn_free_vegaverifierkey(int64_t h, RustCallStatus *st) { (void)st; obj_free(h); }
int64_t uniffi_zk_cred_vega_fn_clone_vegaffierror(int64_t h, RustCallStatus *st) { (void)st; return obj_clone(h); }
void uniffi_zk_cred_vega_fn_free_vegaffierror(int64_t h, RustCallStatus *st) { (void)st; obj_free(h); }

/* A method receives its own clone of the handle and drops it. */
RustBuffer uniffi_zk_cred_vega_fn_method_vegaffierror_uniffi_trait_display(int64_t h, RustCallStatus *st) {
    RustBuffer out = err_display(h);
    (void)st;
    obj_free(h);
    return out;
}

/* ---- prep_prove, prove, verify ---- */

/* The state: "VST1" | bytes(id) | seed | bytes(ecdsa) | bytes(mso) | bytes(claims). */
static void write_state(Writer *w, Bytes id, const uint8_t seed[32], Bytes e, Bytes m, Bytes c) {
    w_raw(w, "VST1", 4);
    wr(w, id);
    w_raw(w, seed, 32);
    wr(w, e);
    wr(w, m);
    wr(w, c);
}

RustBuffer uniffi_zk_cred_vega_fn_func_prep_prove(int64_t pk, RustBuffer ecdsa, RustBuffer mso, RustBuffer claims,
                                                  RustCallStatus *st) {
    Key *k = obj_of(pk);
    Bytes e = { ecdsa.data, (size_t)ecdsa.len }, m = { mso.data, (size_t)mso.len }, c = { claims.data, (size_t)claims.len };
    Witness w = { 0 };
    RustBuffer out = { 0, 0, NULL };
    char buf[96];
    const char *bad;
    if (!parse_witness(e, m, c, &w)) st_panic(st, "prep_prove: malformed argument");
    else if ((bad = check_witness(&w, buf, sizeof buf))) st_error_obj(st, bad);
    else {
        uint8_t seed[32];
        Hash h;
        Writer s = { 0 }, o = { 0 };
        h_init(&h);
        h_str(&h, "zk_cred_vega stand-in seed");
        h_bytes(&h, k->id.p, k->id.n);
        h_bytes(&h, e.p, e.n);
        h_bytes(&h, m.p, m.n);
        h_bytes(&h, c.p, c.n);
        h_final(&h, seed);
        write_state(&s, k->id, seed, e, m, c);
        w_bytes(&o, s.data, s.len);
        free(s.data);
        out = w_finish(&o);
    }
    free(w.c);
    rb_free(ecdsa);
    rb_free(mso);
    rb_free(claims);
    obj_free(pk);
    return out;
}

RustBuffer uniffi_zk_cred_vega_fn_func_prove(int64_t pk, RustBuffer state, RustBuffer transcript, RustCallStatus *st) {
    Key *k = obj_of(pk);
    Bytes sb, tb, id, e, m, c;
    const uint8_t *seed = NULL;
    Witness w = { 0 };
    RustBuffer out = { 0, 0, NULL };
    char buf[96];
    const char *bad;
    int parsed = 0;
    if (!arg_bytes(state, &sb) || !arg_bytes(transcript, &tb)) {
        st_panic(st, "prove: malformed argument");
        goto done;
    }
    {
        Reader r = r_of(sb.p, sb.n);
        const uint8_t *mg = r_raw(&r, 4);
        id = rd(&r);
        seed = r_raw(&r, 32);
        e = rd(&r); m = rd(&r); c = rd(&r);
        parsed = r_done(&r) && !memcmp(mg, "VST1", 4) && parse_witness(e, m, c, &w);
    }
    if (!parsed) st_error_obj(st, "state does not parse");
    else if (!same(id, k->id)) st_error_obj(st, "state was prepared with another prover key");
    else if ((bad = check_witness(&w, buf, sizeof buf))) st_error_obj(st, bad);
    else {
        Writer s = { 0 }, p = { 0 }, n = { 0 }, o = { 0 };
        uint8_t t[32], next[32];
        Hash h;
        statement(&s, &w);
        tag(&k->id, seed, (Bytes){ s.data, s.len }, tb, t);
        w_raw(&p, "VPF1", 4);
        wr(&p, k->id);
        w_raw(&p, seed, 32);
        w_bytes(&p, s.data, s.len);
        w_raw(&p, t, 32);
        h_init(&h);
        h_bytes(&h, seed, 32);
        h_final(&h, next);
        write_state(&n, k->id, next, e, m, c);
        w_bytes(&o, p.data, p.len);
        w_bytes(&o, n.data, n.len);
        free(s.data);
        free(p.data);
        free(n.data);
        out = w_finish(&o);
    }
done:
    free(w.c);
    rb_free(state);
    rb_free(transcript);
    obj_free(pk);
    return out;
}

RustBuffer uniffi_zk_cred_vega_fn_func_verify(int64_t vk, RustBuffer proof, RustBuffer transcript, RustCallStatus *st) {
    Key *k = obj_of(vk);
    Bytes pb, tb, id = { 0 }, s = { 0 };
    const uint8_t *seed = NULL, *t = NULL;
    RustBuffer out = { 0, 0, NULL };
    uint8_t want[32];
    int parsed = 0;
    if (!arg_bytes(proof, &pb) || !arg_bytes(transcript, &tb)) {
        st_panic(st, "verify: malformed argument");
        goto done;
    }
    {
        Reader r = r_of(pb.p, pb.n);
        const uint8_t *mg = r_raw(&r, 4);
        id = rd(&r);
        seed = r_raw(&r, 32);
        s = rd(&r);
        t = r_raw(&r, 32);
        parsed = r_done(&r) && !memcmp(mg, "VPF1", 4) && parse_statement(s);
    }
    if (!parsed) st_error_obj(st, "proof does not parse");
    else if (!same(id, k->id)) st_error_obj(st, "proof was made for another key id");
    else {
        tag(&k->id, seed, s, tb, want);
        if (memcmp(want, t, 32)) st_error_obj(st, "proof does not verify");
        else out = rb_copy(s.p, s.n);
    }
done:
    rb_free(proof);
    rb_free(transcript);
    obj_free(vk);
    return out;
}

/* ---- buffers and integrity ---- */

UNIFFI_STUB_RUSTBUFFER(ffi_zk_cred_vega)

int32_t uniffi_zk_cred_vega_checksum_func_deserialize_prover_key(void) { return 23114; }
int32_t uniffi_zk_cred_vega_checksum_func_deserialize_verifier_key(void) { return 60322; }
int32_t uniffi_zk_cred_vega_checksum_func_prep_prove(void) { return 8761; }
int32_t uniffi_zk_cred_vega_checksum_func_prove(void) { return 45109; }
int32_t uniffi_zk_cred_vega_checksum_func_verify(void) { return 31980; }
int32_t ffi_zk_cred_vega_uniffi_contract_version(void) { return 30; }
