/*
 * Stand-in for the prisabex_dc_matcher_ffi native library, written for the tests: it is not the real
 * library and it is not secure (it checks no signature, trust chain or holder binding). It does the
 * matching for real on a small subset of DCQL, reading JSON with cJSON.
 *
 * Builder and blob. PrisabexBlobBuilder is a malloc'd, reference-counted struct crossing as a
 * pointer; clone returns the same pointer with one more reference, and every method drops the
 * reference it is handed. It keeps the FfiCredential and FfiCapability buffers exactly as the
 * Kotlin converters wrote them. build fails with BlobError.UnknownIcon when a credential names an
 * icon that was not added. The blob (returned as a ByteArray) is, big-endian:
 *   "DCMB" | debug u8 | i32 count, FfiCredential* | i32 count, (id string, icon bytes)*
 *        | i32 count, FfiCapability*
 * with strings and bytes 4-byte length-prefixed, as FfiConverterTypeFfiCredential and
 * FfiConverterTypeFfiCapability lay them out. A blob that does not parse is MatchError.Blob.
 *
 * DCQL read (anything else is ignored): the root object's `credentials`, a non-empty array of
 * credential queries, each with a unique string `id`, a string `format`, optional `meta` with
 * `doctype_value` (string) or `vct_values` (array of strings), and optional `claims`, a non-empty
 * array of objects with `path` (non-empty array of strings, non-negative integers or null) and
 * optional `values` (non-empty array of strings, numbers or booleans); and optional
 * `credential_sets`, each with `options` (non-empty arrays of credential query ids) and optional
 * boolean `required` (default true). A query that breaks these rules, or JSON that does not parse,
 * is MatchError.Request. `claim_sets`, `multiple`, `trusted_authorities` and
 * `require_cryptographic_holder_binding` are not read: every listed claim must fit.
 *
 * Rules. A credential fits a query when its format equals `format`, its doctype equals
 * `doctype_value` (when given), its vct is one of `vct_values` (when given) and every claim query
 * fits at least one of its claims: a path fits a claim path of the same length whose components
 * equal the strings, equal the integers written in decimal, and anything where the path has null;
 * `values`, when given, must hold the claim's value (a string as is, a number or boolean by its
 * JSON text). The matched claims are the credential's claim paths that fit some claim query (none
 * when the query lists no claims). Every matched credential carries all zk systems of the blob as
 * its capabilities, and meta holds `format`, `title`, `subtitle`, then `doctype`, `vct` and
 * `icon_id` when the credential has them, and with the debug flag set `claim_count` (the number of
 * claims the credential holds). Without credential_sets the request is satisfiable when every
 * query has a match, and a combination is one fitting credential per query. With them, it is
 * satisfiable when every required set has an option whose queries all have a match; the
 * combinations take one such option per required set (optional sets are left out) and one fitting
 * credential per query of their union. dropped counts the blob's credentials that fit no query.
 *
 * match_dc_api_request reads the Digital Credentials API request `{"requests": [{"protocol",
 * "data"}]}` (a non-empty array whose entries each have a string protocol, else MatchError.Request)
 * and matches, as above, the `data.dcql_query` of the first entry whose protocol is
 * "openid4vp-v1-unsigned" or "openid4vp" and whose data is an unsigned object (no `request`
 * member). When no entry qualifies, MatchError.UnsupportedProtocol lists every protocol offered, in
 * order. Signed requests, the other request parameters (nonce, client_id, response fields) and any
 * other protocol are left out.
 */
#include "uniffi_stub.h"
#include <stdio.h>
#include <cjson/cJSON.h>

UNIFFI_STUB_RUSTBUFFER(ffi_prisabex_dc_matcher_ffi)
UNIFFI_STUB_RUSTBUFFER_MORE(ffi_prisabex_dc_matcher_ffi)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, u8, int8_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, i8, int8_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, u16, int16_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, i16, int16_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, u32, int32_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, i32, int32_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, u64, int64_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, i64, int64_t)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, f32, float)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, f64, double)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, pointer, void *)
UNIFFI_STUB_FUTURE(ffi_prisabex_dc_matcher_ffi, rust_buffer, RustBuffer)
UNIFFI_STUB_FUTURE_VOID(ffi_prisabex_dc_matcher_ffi)

int32_t ffi_prisabex_dc_matcher_ffi_uniffi_contract_version(void) { return 29; }

#define CHECKSUM(name, value) \
    uint16_t uniffi_prisabex_dc_matcher_ffi_checksum_##name(void) { return value; }
CHECKSUM(func_match_dc_api_request, 20148)
CHECKSUM(func_match_dcql, 47512)
CHECKSUM(method_sirosblobbuilder_add_credential, 9376)
CHECKSUM(method_sirosblobbuilder_add_icon, 61835)
CHECKSUM(method_sirosblobbuilder_add_zk_system, 33021)
CHECKSUM(method_sirosblobbuilder_build, 5704)
CHECKSUM(method_sirosblobbuilder_set_debug, 42290)
CHECKSUM(constructor_sirosblobbuilder_new, 14467)

enum { BLOB_UNKNOWN_ICON = 2 };
enum { MATCH_BLOB = 1, MATCH_REQUEST = 2, MATCH_UNSUPPORTED_PROTOCOL = 3 };

static const char MAGIC[4] = { 'D', 'C', 'M', 'B' };

/* Every allocation of one call, freed together. */
typedef struct { void **p; size_t n, cap; } Arena;

static void *keep(Arena *a, void *x) {
    if (a->n == a->cap) {
        a->cap = a->cap * 2 + 16;
        a->p = realloc(a->p, a->cap * sizeof *a->p);
    }
    a->p[a->n++] = x;
    return x;
}

static void arena_free(Arena *a) {
    for (size_t i = 0; i < a->n; i++) free(a->p[i]);
    free(a->p);
}

static void *alloc(Arena *a, size_t n, size_t size) { return keep(a, calloc(n + 1, size)); }
static char *ar_str(Arena *a, Reader *r) { return keep(a, r_str(r)); }
static char *ar_opt(Arena *a, Reader *r) { return r_u8(r) ? ar_str(a, r) : NULL; }

/* A count that cannot exceed the bytes left (every item takes at least one). */
static int32_t r_count(Reader *r) {
    int32_t n = r_i32(r);
    if (n < 0 || (size_t)n > r->len - r->pos) r->bad = 1;
    return r->bad ? 0 : n;
}

typedef struct { char **path; int32_t npath; char *value; } Claim;
typedef struct {
    char *id, *format, *doctype, *vct, *title, *subtitle, *icon;
    Claim *claims;
    int32_t nclaims;
} Cred;

/* FfiCredential as FfiConverterTypeFfiCredential writes it (display texts are not kept). */
static void read_cred(Arena *a, Reader *r, Cred *c) {
    c->id = ar_str(a, r);
    c->format = ar_str(a, r);
    c->doctype = ar_opt(a, r);
    c->vct = ar_opt(a, r);
    c->title = ar_str(a, r);
    c->subtitle = ar_str(a, r);
    c->icon = ar_opt(a, r);
    c->nclaims = r_count(r);
    c->claims = alloc(a, c->nclaims, sizeof *c->claims);
    for (int32_t i = 0; i < c->nclaims; i++) {
        Claim *k = &c->claims[i];
        k->npath = r_count(r);
        k->path = alloc(a, k->npath, sizeof *k->path);
        for (int32_t j = 0; j < k->npath; j++) k->path[j] = ar_str(a, r);
        k->value = ar_str(a, r);
        free(r_str(r));
        if (r_u8(r)) free(r_str(r));
    }
}

/* FfiCapability: system, then a string map. */
static void skip_cap(Reader *r) {
    free(r_str(r));
    for (int32_t n = r_count(r) * 2; n > 0; n--) free(r_str(r));
}

/* ---- PrisabexBlobBuilder ---- */

typedef struct {
    Obj o;
    int8_t debug;
    Writer creds, icons, caps;
    int32_t ncreds, nicons, ncaps;
} Builder;

static void builder_drop(Obj *o) {
    Builder *b = (Builder *)o;
    free(b->creds.data);
    free(b->icons.data);
    free(b->caps.data);
}

static void release(void *p) { obj_free(obj_handle(p)); }

void *uniffi_prisabex_dc_matcher_ffi_fn_constructor_sirosblobbuilder_new(RustCallStatus *st) {
    (void)st;
    return obj_new(sizeof(Builder), builder_drop);
}

void *uniffi_prisabex_dc_matcher_ffi_fn_clone_sirosblobbuilder(void *ptr, RustCallStatus *st) {
    (void)st;
    return obj_of(obj_clone(obj_handle(ptr)));
}

void uniffi_prisabex_dc_matcher_ffi_fn_free_sirosblobbuilder(void *ptr, RustCallStatus *st) {
    (void)st;
    release(ptr);
}

void uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_credential(void *ptr, RustBuffer credential,
                                                                              RustCallStatus *st) {
    Builder *b = ptr;
    Arena a = { 0 };
    Cred c;
    Reader r = r_of(credential.data, (size_t)credential.len);
    read_cred(&a, &r, &c);
    if (!r_done(&r)) {
        st_panic(st, "malformed FfiCredential");
    } else {
        w_raw(&b->creds, credential.data, (size_t)credential.len);
        b->ncreds++;
    }
    arena_free(&a);
    rb_free(credential);
    release(ptr);
}

void uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_icon(void *ptr, RustBuffer id, RustBuffer bytes,
                                                                        RustCallStatus *st) {
    Builder *b = ptr;
    size_t n;
    Reader r = r_of(bytes.data, (size_t)bytes.len);
    const uint8_t *p = r_bytes(&r, &n);
    if (!r_done(&r)) {
        st_panic(st, "malformed icon bytes");
    } else {
        w_bytes(&b->icons, id.data, (size_t)id.len);
        w_bytes(&b->icons, p, n);
        b->nicons++;
    }
    rb_free(id);
    rb_free(bytes);
    release(ptr);
}

void uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_add_zk_system(void *ptr, RustBuffer capability,
                                                                             RustCallStatus *st) {
    Builder *b = ptr;
    Reader r = r_of(capability.data, (size_t)capability.len);
    skip_cap(&r);
    if (!r_done(&r)) {
        st_panic(st, "malformed FfiCapability");
    } else {
        w_raw(&b->caps, capability.data, (size_t)capability.len);
        b->ncaps++;
    }
    rb_free(capability);
    release(ptr);
}

void uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_set_debug(void *ptr, int8_t debug, RustCallStatus *st) {
    (void)st;
    ((Builder *)ptr)->debug = debug != 0;
    release(ptr);
}

RustBuffer uniffi_prisabex_dc_matcher_ffi_fn_method_sirosblobbuilder_build(void *ptr, RustCallStatus *st) {
    Builder *b = ptr;
    Arena a = { 0 };
    RustBuffer out = { 0, 0, NULL };
    Cred *cs = alloc(&a, (size_t)b->ncreds, sizeof *cs);
    char **icons = alloc(&a, (size_t)b->nicons, sizeof *icons);
    Reader rc = r_of(b->creds.data, b->creds.len), ri = r_of(b->icons.data, b->icons.len);
    size_t n;
    for (int32_t i = 0; i < b->ncreds; i++) read_cred(&a, &rc, &cs[i]);
    for (int32_t i = 0; i < b->nicons; i++) {
        icons[i] = ar_str(&a, &ri);
        r_bytes(&ri, &n);
    }
    for (int32_t i = 0; i < b->ncreds && !st->code; i++) {
        if (cs[i].icon) {
            int32_t j = 0;
            while (j < b->nicons && strcmp(icons[j], cs[i].icon)) j++;
            if (j == b->nicons) {
                Writer w = { 0 };
                w_i32(&w, BLOB_UNKNOWN_ICON);
                w_str(&w, cs[i].id);
                w_str(&w, cs[i].icon);
                st_error(st, &w);
            }
        }
    }
    if (!st->code) {
        Writer w = { 0 };
        w_i32(&w, (int32_t)(sizeof MAGIC + 13 + b->creds.len + b->icons.len + b->caps.len));
        w_raw(&w, MAGIC, sizeof MAGIC);
        w_u8(&w, (uint8_t)b->debug);
        w_i32(&w, b->ncreds);
        w_raw(&w, b->creds.data, b->creds.len);
        w_i32(&w, b->nicons);
        w_raw(&w, b->icons.data, b->icons.len);
        w_i32(&w, b->ncaps);
        w_raw(&w, b->caps.data, b->caps.len);
        out = w_finish(&w);
    }
    arena_free(&a);
    release(ptr);
    return out;
}

/* ---- Matching ---- */

typedef struct {
    int8_t debug;
    int32_t ncreds;
    Cred *creds;
    int32_t ncaps;
    uint8_t *caps; /* the capabilities as written, back to back */
    size_t capslen;
} Blob;

/* Reads the ByteArray argument (4-byte length, then the blob); 0 when it is a valid blob. */
static int read_blob(Arena *a, RustBuffer in, Blob *b) {
    size_t n, start;
    Reader outer = r_of(in.data, (size_t)in.len);
    const uint8_t *p = r_bytes(&outer, &n);
    Reader r = r_of(p, n);
    const uint8_t *magic = r_raw(&r, sizeof MAGIC);
    if (!r_done(&outer) || !magic || memcmp(magic, MAGIC, sizeof MAGIC)) return -1;
    b->debug = (int8_t)r_u8(&r);
    b->ncreds = r_count(&r);
    b->creds = alloc(a, (size_t)b->ncreds, sizeof *b->creds);
    for (int32_t i = 0; i < b->ncreds; i++) read_cred(a, &r, &b->creds[i]);
    for (int32_t i = r_count(&r); i > 0; i--) {
        free(r_str(&r));
        r_bytes(&r, &n);
    }
    b->ncaps = r_count(&r);
    start = r.pos;
    for (int32_t i = 0; i < b->ncaps; i++) skip_cap(&r);
    b->capslen = r.pos - start;
    b->caps = alloc(a, b->capslen, 1);
    if (!r.bad) memcpy(b->caps, p + start, b->capslen);
    return r_done(&r) ? 0 : -1;
}

typedef struct { cJSON *path, *values; } ClaimQ;
typedef struct {
    const char *id, *format, *doctype;
    cJSON *vcts;
    ClaimQ *claims;
    int nclaims;
} CredQ;
typedef struct { int nopts, required; int **opts; int *optlen; } SetQ;
typedef struct { int nq, nsets; CredQ *q; SetQ *sets; } Dcql;

static int nonempty_array(const cJSON *x) { return cJSON_IsArray(x) && cJSON_GetArraySize(x) > 0; }

/* Reads the DCQL subset; on a broken rule writes the reason to err and returns -1. */
static int read_dcql(Arena *a, const cJSON *root, Dcql *d, char *err, size_t errlen) {
    const cJSON *creds = cJSON_GetObjectItemCaseSensitive(root, "credentials");
    const cJSON *sets = cJSON_GetObjectItemCaseSensitive(root, "credential_sets");
    const cJSON *x, *e;
    if (!cJSON_IsObject(root)) return snprintf(err, errlen, "the query is not a JSON object"), -1;
    if (!nonempty_array(creds)) return snprintf(err, errlen, "credentials must be a non-empty array"), -1;
    d->nq = cJSON_GetArraySize(creds);
    d->q = alloc(a, (size_t)d->nq, sizeof *d->q);
    for (int i = 0; i < d->nq; i++) {
        CredQ *q = &d->q[i];
        const cJSON *c = cJSON_GetArrayItem(creds, i);
        const cJSON *id = cJSON_GetObjectItemCaseSensitive(c, "id");
        const cJSON *format = cJSON_GetObjectItemCaseSensitive(c, "format");
        const cJSON *meta = cJSON_GetObjectItemCaseSensitive(c, "meta");
        const cJSON *claims = cJSON_GetObjectItemCaseSensitive(c, "claims");
        if (!cJSON_IsString(id) || !*id->valuestring)
            return snprintf(err, errlen, "credentials[%d] has no string id", i), -1;
        q->id = id->valuestring;
        for (int j = 0; j < i; j++)
            if (!strcmp(d->q[j].id, q->id))
                return snprintf(err, errlen, "credential query id %.100s is not unique", q->id), -1;
        if (!cJSON_IsString(format)) return snprintf(err, errlen, "credential query %.100s has no format", q->id), -1;
        q->format = format->valuestring;
        if (meta && !cJSON_IsObject(meta))
            return snprintf(err, errlen, "meta of %.100s is not an object", q->id), -1;
        x = cJSON_GetObjectItemCaseSensitive(meta, "doctype_value");
        if (x && !cJSON_IsString(x)) return snprintf(err, errlen, "doctype_value of %.100s is not a string", q->id), -1;
        q->doctype = x ? x->valuestring : NULL;
        q->vcts = cJSON_GetObjectItemCaseSensitive(meta, "vct_values");
        if (q->vcts) {
            int ok = cJSON_IsArray(q->vcts);
            cJSON_ArrayForEach(e, q->vcts) ok &= cJSON_IsString(e);
            if (!ok) return snprintf(err, errlen, "vct_values of %.100s is not an array of strings", q->id), -1;
        }
        if (claims && !nonempty_array(claims))
            return snprintf(err, errlen, "claims of %.100s must be a non-empty array", q->id), -1;
        q->nclaims = claims ? cJSON_GetArraySize(claims) : 0;
        q->claims = alloc(a, (size_t)q->nclaims, sizeof *q->claims);
        for (int j = 0; j < q->nclaims; j++) {
            const cJSON *cl = cJSON_GetArrayItem(claims, j);
            ClaimQ *k = &q->claims[j];
            int ok;
            k->path = cJSON_GetObjectItemCaseSensitive(cl, "path");
            k->values = cJSON_GetObjectItemCaseSensitive(cl, "values");
            ok = nonempty_array(k->path);
            cJSON_ArrayForEach(e, k->path)
                ok &= cJSON_IsString(e) || cJSON_IsNull(e) ||
                      (cJSON_IsNumber(e) && e->valuedouble >= 0 && e->valuedouble == (double)e->valueint);
            if (!ok) return snprintf(err, errlen, "claims[%d] of %.100s has no valid path", j, q->id), -1;
            ok = !k->values || nonempty_array(k->values);
            cJSON_ArrayForEach(e, k->values) ok &= cJSON_IsString(e) || cJSON_IsNumber(e) || cJSON_IsBool(e);
            if (!ok) return snprintf(err, errlen, "claims[%d] of %.100s has invalid values", j, q->id), -1;
        }
    }
    if (!sets) {
        /* One required set whose only option is every query. */
        d->nsets = 1;
        d->sets = alloc(a, 1, sizeof *d->sets);
        d->sets->nopts = d->sets->required = 1;
        d->sets->opts = alloc(a, 1, sizeof(int *));
        d->sets->optlen = alloc(a, 1, sizeof(int));
        d->sets->opts[0] = alloc(a, (size_t)d->nq, sizeof(int));
        d->sets->optlen[0] = d->nq;
        for (int i = 0; i < d->nq; i++) d->sets->opts[0][i] = i;
        return 0;
    }
    if (!nonempty_array(sets)) return snprintf(err, errlen, "credential_sets must be a non-empty array"), -1;
    d->nsets = cJSON_GetArraySize(sets);
    d->sets = alloc(a, (size_t)d->nsets, sizeof *d->sets);
    for (int s = 0; s < d->nsets; s++) {
        SetQ *set = &d->sets[s];
        const cJSON *so = cJSON_GetArrayItem(sets, s);
        const cJSON *opts = cJSON_GetObjectItemCaseSensitive(so, "options");
        const cJSON *req = cJSON_GetObjectItemCaseSensitive(so, "required");
        if (!nonempty_array(opts)) return snprintf(err, errlen, "credential_sets[%d] has no options", s), -1;
        if (req && !cJSON_IsBool(req))
            return snprintf(err, errlen, "required of credential_sets[%d] is not a boolean", s), -1;
        set->required = !req || cJSON_IsTrue(req);
        set->nopts = cJSON_GetArraySize(opts);
        set->opts = alloc(a, (size_t)set->nopts, sizeof(int *));
        set->optlen = alloc(a, (size_t)set->nopts, sizeof(int));
        for (int o = 0; o < set->nopts; o++) {
            const cJSON *opt = cJSON_GetArrayItem(opts, o);
            if (!nonempty_array(opt))
                return snprintf(err, errlen, "credential_sets[%d] option %d is not a non-empty array", s, o), -1;
            set->optlen[o] = cJSON_GetArraySize(opt);
            set->opts[o] = alloc(a, (size_t)set->optlen[o], sizeof(int));
            for (int m = 0; m < set->optlen[o]; m++) {
                const cJSON *id = cJSON_GetArrayItem(opt, m);
                int q = 0;
                while (q < d->nq && !(cJSON_IsString(id) && !strcmp(id->valuestring, d->q[q].id))) q++;
                if (q == d->nq)
                    return snprintf(err, errlen, "credential_sets[%d] names an unknown credential query", s), -1;
                set->opts[o][m] = q;
            }
        }
    }
    return 0;
}

static int path_fits(const cJSON *path, const Claim *k) {
    const cJSON *e;
    int j = 0;
    if (cJSON_GetArraySize(path) != k->npath) return 0;
    cJSON_ArrayForEach(e, path) {
        const char *comp = k->path[j++];
        char num[24];
        if (cJSON_IsString(e) && strcmp(e->valuestring, comp)) return 0;
        if (cJSON_IsNumber(e) && (snprintf(num, sizeof num, "%d", e->valueint), strcmp(num, comp))) return 0;
    }
    return 1;
}

static int value_fits(const cJSON *values, const char *v) {
    const cJSON *e;
    if (!values) return 1;
    cJSON_ArrayForEach(e, values) {
        int eq;
        if (cJSON_IsString(e)) {
            eq = !strcmp(e->valuestring, v);
        } else {
            char *t = cJSON_PrintUnformatted(e);
            eq = !strcmp(t, v);
            cJSON_free(t);
        }
        if (eq) return 1;
    }
    return 0;
}

/* Whether credential c fits query q; if so, the indices of its matched claims. */
typedef struct { int fit, nidx; int *idx; } Fit;

static void fit(Arena *a, const CredQ *q, const Cred *c, Fit *f) {
    char *hit;
    const cJSON *e;
    int any = 0;
    if (strcmp(q->format, c->format) || (q->doctype && (!c->doctype || strcmp(q->doctype, c->doctype)))) return;
    if (q->vcts) {
        cJSON_ArrayForEach(e, q->vcts) any |= c->vct && !strcmp(e->valuestring, c->vct);
        if (!any) return;
    }
    hit = alloc(a, (size_t)c->nclaims, 1);
    for (int j = 0; j < q->nclaims; j++) {
        any = 0;
        for (int32_t k = 0; k < c->nclaims; k++)
            if (path_fits(q->claims[j].path, &c->claims[k]) && value_fits(q->claims[j].values, c->claims[k].value))
                any = hit[k] = 1;
        if (!any) return;
    }
    f->fit = 1;
    f->idx = alloc(a, (size_t)c->nclaims, sizeof(int));
    for (int32_t k = 0; k < c->nclaims; k++)
        if (hit[k]) f->idx[f->nidx++] = k;
}

static void w_meta(Writer *w, const char *key, const char *value, int *n) {
    if (!value) return;
    w_str(w, key);
    w_str(w, value);
    (*n)++;
}

/* One FfiMatchedCredential. */
static void w_matched(Writer *w, const Blob *b, const char *qid, const Cred *c, const Fit *f) {
    Writer m = { 0 };
    int n = 0;
    char count[16];
    w_str(w, qid);
    w_str(w, c->id);
    w_i32(w, f->nidx);
    for (int i = 0; i < f->nidx; i++) {
        const Claim *k = &c->claims[f->idx[i]];
        w_i32(w, k->npath);
        for (int32_t j = 0; j < k->npath; j++) w_str(w, k->path[j]);
    }
    w_i32(w, b->ncaps);
    w_raw(w, b->caps, b->capslen);
    snprintf(count, sizeof count, "%d", (int)c->nclaims);
    w_meta(&m, "format", c->format, &n);
    w_meta(&m, "title", c->title, &n);
    w_meta(&m, "subtitle", c->subtitle, &n);
    w_meta(&m, "doctype", c->doctype, &n);
    w_meta(&m, "vct", c->vct, &n);
    w_meta(&m, "icon_id", c->icon, &n);
    w_meta(&m, "claim_count", b->debug ? count : NULL, &n);
    w_i32(w, n);
    w_raw(w, m.data, m.len);
    free(m.data);
}

/* Advances a mixed-radix counter; 0 once it wraps around. */
static int next(int *digit, const int *radix, int n) {
    for (int i = n - 1; i >= 0; i--) {
        if (++digit[i] < radix[i]) return 1;
        digit[i] = 0;
    }
    return 0;
}

/* The FfiMatchOutcome of a parsed blob and DCQL query. */
static RustBuffer outcome(Arena *a, const Blob *b, const Dcql *d) {
    Writer w = { 0 }, wc = { 0 };
    Fit *fits = alloc(a, (size_t)d->nq * (size_t)b->ncreds, sizeof *fits);
    int *nfit = alloc(a, (size_t)d->nq, sizeof(int));
    int **sat = alloc(a, (size_t)d->nsets, sizeof(int *)), *nsat = alloc(a, (size_t)d->nsets, sizeof(int));
    int *req = alloc(a, (size_t)d->nsets, sizeof(int)), nreq = 0, satisfiable = 1, ncomb = 0;
    uint32_t dropped = 0;

    w_i32(&w, d->nq);
    for (int q = 0; q < d->nq; q++) {
        Writer m = { 0 };
        for (int32_t c = 0; c < b->ncreds; c++) {
            Fit *f = &fits[q * b->ncreds + c];
            fit(a, &d->q[q], &b->creds[c], f);
            if (f->fit) {
                w_matched(&m, b, d->q[q].id, &b->creds[c], f);
                nfit[q]++;
            }
        }
        w_str(&w, d->q[q].id);
        w_i32(&w, nfit[q]);
        w_raw(&w, m.data, m.len);
        free(m.data);
    }

    /* Satisfied options of each required set. */
    for (int s = 0; s < d->nsets; s++) {
        const SetQ *set = &d->sets[s];
        if (!set->required) continue;
        sat[nreq] = alloc(a, (size_t)set->nopts, sizeof(int));
        for (int o = 0; o < set->nopts; o++) {
            int ok = 1;
            for (int m = 0; m < set->optlen[o]; m++) ok &= nfit[set->opts[o][m]] > 0;
            if (ok) sat[nreq][nsat[nreq]++] = o;
        }
        satisfiable &= nsat[nreq] > 0;
        req[nreq++] = s;
    }
    w_u8(&w, (uint8_t)satisfiable);

    if (satisfiable && nreq > 0) {
        int *choice = alloc(a, (size_t)nreq, sizeof(int));
        int *qs = alloc(a, (size_t)d->nq, sizeof(int)), *pick = alloc(a, (size_t)d->nq, sizeof(int));
        int *radix = alloc(a, (size_t)d->nq, sizeof(int));
        char **seen = NULL;
        int nseen = 0;
        do {
            /* The union of the chosen options, each union once. */
            char *in = alloc(a, (size_t)d->nq, 1);
            int nqs = 0, dup = 0;
            for (int r = 0; r < nreq; r++) {
                const SetQ *set = &d->sets[req[r]];
                int o = sat[r][choice[r]];
                for (int m = 0; m < set->optlen[o]; m++) in[set->opts[o][m]] = 1;
            }
            for (int i = 0; i < nseen && !dup; i++) dup = !memcmp(seen[i], in, (size_t)d->nq);
            if (dup) continue;
            seen = realloc(seen, (size_t)(nseen + 1) * sizeof *seen);
            seen[nseen++] = in;
            for (int q = 0; q < d->nq; q++)
                if (in[q]) {
                    qs[nqs] = q;
                    radix[nqs] = nfit[q];
                    pick[nqs++] = 0;
                }
            /* One fitting credential per query: pick[i] counts through those of qs[i]. */
            do {
                w_i32(&wc, nqs);
                for (int i = 0; i < nqs; i++) {
                    int32_t c = -1;
                    for (int k = pick[i]; k >= 0;) k -= fits[qs[i] * b->ncreds + ++c].fit;
                    w_matched(&wc, b, d->q[qs[i]].id, &b->creds[c], &fits[qs[i] * b->ncreds + c]);
                }
                ncomb++;
            } while (next(pick, radix, nqs));
        } while (next(choice, nsat, nreq));
        free(seen);
    }
    w_i32(&w, ncomb);
    w_raw(&w, wc.data, wc.len);
    free(wc.data);

    for (int32_t c = 0; c < b->ncreds; c++) {
        int any = 0;
        for (int q = 0; q < d->nq; q++) any |= fits[q * b->ncreds + c].fit;
        dropped += !any;
    }
    w_i32(&w, (int32_t)dropped);
    return w_finish(&w);
}

/* Matches a DCQL query (NULL when it did not parse) against the blob argument, which it frees. */
static RustBuffer match_query(RustBuffer blob, const cJSON *query, RustCallStatus *st) {
    Arena a = { 0 };
    Blob b = { 0 };
    Dcql d = { 0 };
    char err[256];
    RustBuffer out = { 0, 0, NULL };
    if (read_blob(&a, blob, &b))
        st_error_msg(st, MATCH_BLOB, "the blob is not one that PrisabexBlobBuilder built");
    else if (read_dcql(&a, query, &d, err, sizeof err))
        st_error_msg(st, MATCH_REQUEST, err);
    else
        out = outcome(&a, &b, &d);
    arena_free(&a);
    rb_free(blob);
    return out;
}

RustBuffer uniffi_prisabex_dc_matcher_ffi_fn_func_match_dcql(RustBuffer blob, RustBuffer dcql_json, RustCallStatus *st) {
    cJSON *root = cJSON_ParseWithLength((const char *)dcql_json.data, (size_t)dcql_json.len);
    RustBuffer out = match_query(blob, root, st);
    cJSON_Delete(root);
    rb_free(dcql_json);
    return out;
}

RustBuffer uniffi_prisabex_dc_matcher_ffi_fn_func_match_dc_api_request(RustBuffer blob, RustBuffer request_json,
                                                                      RustCallStatus *st) {
    cJSON *root = cJSON_ParseWithLength((const char *)request_json.data, (size_t)request_json.len);
    const cJSON *reqs = cJSON_GetObjectItemCaseSensitive(root, "requests"), *e, *query = NULL;
    const char *bad = nonempty_array(reqs) ? NULL : "the request has no non-empty requests array";
    Writer offered = { 0 };
    int n = 0, found = 0;
    RustBuffer out = { 0, 0, NULL };
    cJSON_ArrayForEach(e, reqs) {
        const cJSON *proto = cJSON_GetObjectItemCaseSensitive(e, "protocol");
        const cJSON *data = cJSON_GetObjectItemCaseSensitive(e, "data");
        if (bad || found) break;
        if (!cJSON_IsString(proto)) {
            bad = "a request has no string protocol";
            break;
        }
        w_str(&offered, proto->valuestring);
        n++;
        if ((!strcmp(proto->valuestring, "openid4vp-v1-unsigned") || !strcmp(proto->valuestring, "openid4vp")) &&
            cJSON_IsObject(data) && !cJSON_HasObjectItem(data, "request")) {
            found = 1;
            query = cJSON_GetObjectItemCaseSensitive(data, "dcql_query");
        }
    }
    if (bad) {
        st_error_msg(st, MATCH_REQUEST, bad);
        rb_free(blob);
    } else if (!found) {
        Writer w = { 0 };
        w_i32(&w, MATCH_UNSUPPORTED_PROTOCOL);
        w_i32(&w, n);
        w_raw(&w, offered.data, offered.len);
        st_error(st, &w);
        rb_free(blob);
    } else {
        out = match_query(blob, query, st);
    }
    free(offered.data);
    cJSON_Delete(root);
    rb_free(request_json);
    return out;
}
