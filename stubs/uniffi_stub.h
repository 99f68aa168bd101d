/*
 * Shared helpers of the native stand-ins in stubs/ (stand-ins for the SDK's own native libraries,
 * not those libraries). The structs mirror the JNA structures of the Kotlin bindings: RustBuffer
 * (capacity, len, data), ForeignBytes (len, data) and the call status (code, error_buf). Inside a
 * buffer everything is big-endian, as the Kotlin converters write and read it: 4-byte lengths and
 * tags, 8-byte handles, then the bytes. Every buffer is malloc'd here and freed here, so a buffer
 * handed in by Kotlin may be freed by the callee and one handed back may be freed by Kotlin.
 */
#ifndef UNIFFI_STUB_H
#define UNIFFI_STUB_H

#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>

typedef struct { int64_t capacity; int64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

/* A buffer of size bytes, all of them counted in len; data is never NULL. */
static inline RustBuffer rb_alloc(int64_t size) {
    RustBuffer b = { size, size, calloc(1, size > 0 ? (size_t)size : 1) };
    return b;
}

static inline void rb_free(RustBuffer b) { free(b.data); }

static inline RustBuffer rb_copy(const void *p, size_t n) {
    RustBuffer b = rb_alloc((int64_t)n);
    if (n) memcpy(b.data, p, n);
    return b;
}

/* A top-level string argument: the whole buffer is UTF-8 with no prefix. Returns a C string. */
static inline char *rb_cstr(RustBuffer b) {
    char *s = malloc((size_t)b.len + 1);
    if (b.len) memcpy(s, b.data, (size_t)b.len);
    s[b.len] = 0;
    return s;
}

/* The buffer entry points that each library exports under its own prefix. */
#define UNIFFI_STUB_RUSTBUFFER(prefix) \
    RustBuffer prefix##_rustbuffer_alloc(int64_t size, RustCallStatus *st) { (void)st; return rb_alloc(size); } \
    void prefix##_rustbuffer_free(RustBuffer buf, RustCallStatus *st) { (void)st; rb_free(buf); }

#define UNIFFI_STUB_RUSTBUFFER_MORE(prefix) \
    RustBuffer prefix##_rustbuffer_from_bytes(ForeignBytes b, RustCallStatus *st) { \
        (void)st; return rb_copy(b.data, b.len > 0 ? (size_t)b.len : 0); } \
    RustBuffer prefix##_rustbuffer_reserve(RustBuffer buf, int64_t additional, RustCallStatus *st) { \
        (void)st; \
        if (buf.capacity - buf.len < additional) { \
            buf.capacity = buf.len + additional; \
            buf.data = realloc(buf.data, buf.capacity > 0 ? (size_t)buf.capacity : 1); \
        } \
        return buf; }

/* The stand-ins have no async functions, so no future handle ever exists: every future entry
 * point is a broken contract. */
#define UNIFFI_STUB_FUTURE(prefix, name, type) \
    void prefix##_rust_future_poll_##name(int64_t h, void *cb, int64_t data) { (void)h; (void)cb; (void)data; } \
    void prefix##_rust_future_cancel_##name(int64_t h) { (void)h; } \
    void prefix##_rust_future_free_##name(int64_t h) { (void)h; } \
    type prefix##_rust_future_complete_##name(int64_t h, RustCallStatus *st) { \
        type r; (void)h; memset(&r, 0, sizeof r); st_panic(st, "no such future"); return r; }

#define UNIFFI_STUB_FUTURE_VOID(prefix) \
    void prefix##_rust_future_poll_void(int64_t h, void *cb, int64_t data) { (void)h; (void)cb; (void)data; } \
    void prefix##_rust_future_cancel_void(int64_t h) { (void)h; } \
    void prefix##_rust_future_free_void(int64_t h) { (void)h; } \
    void prefix##_rust_future_complete_void(int64_t h, RustCallStatus *st) { (void)h; st_panic(st, "no such future"); }

/* Big-endian writer that grows as needed; w_finish hands its bytes over as a RustBuffer. */
typedef struct { uint8_t *data; size_t len, cap; } Writer;

static inline void w_raw(Writer *w, const void *p, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 16;
        w->data = realloc(w->data, w->cap);
    }
    if (n) memcpy(w->data + w->len, p, n);
    w->len += n;
}

static inline void w_u8(Writer *w, uint8_t v) { w_raw(w, &v, 1); }

static inline void w_i32(Writer *w, int32_t v) {
    uint8_t b[4] = { (uint8_t)(v >> 24), (uint8_t)(v >> 16), (uint8_t)(v >> 8), (uint8_t)v };
    w_raw(w, b, 4);
}

static inline void w_i64(Writer *w, int64_t v) {
    w_i32(w, (int32_t)(v >> 32));
    w_i32(w, (int32_t)v);
}

/* Length-prefixed bytes or string, as FfiConverterByteArray and FfiConverterString write them. */
static inline void w_bytes(Writer *w, const void *p, size_t n) { w_i32(w, (int32_t)n); w_raw(w, p, n); }
static inline void w_str(Writer *w, const char *s) { w_bytes(w, s, strlen(s)); }

static inline RustBuffer w_finish(Writer *w) {
    RustBuffer b = { (int64_t)w->cap, (int64_t)w->len, w->data ? w->data : calloc(1, 1) };
    w->data = NULL;
    w->len = w->cap = 0;
    return b;
}

/* Bounds-checked big-endian reader: a read past the end sets bad and yields zeros. */
typedef struct { const uint8_t *p; size_t len, pos; int bad; } Reader;

static inline Reader r_of(const void *p, size_t n) { Reader r = { p, n, 0, 0 }; return r; }

static inline const uint8_t *r_raw(Reader *r, size_t n) {
    if (r->bad || n > r->len - r->pos) { r->bad = 1; return NULL; }
    r->pos += n;
    return r->p + r->pos - n;
}

static inline uint8_t r_u8(Reader *r) { const uint8_t *b = r_raw(r, 1); return b ? b[0] : 0; }

static inline int32_t r_i32(Reader *r) {
    const uint8_t *b = r_raw(r, 4);
    return b ? (int32_t)((uint32_t)b[0] << 24 | (uint32_t)b[1] << 16 | (uint32_t)b[2] << 8 | b[3]) : 0;
}

static inline int64_t r_i64(Reader *r) {
    uint32_t hi = (uint32_t)r_i32(r);
    return (int64_t)((uint64_t)hi << 32 | (uint32_t)r_i32(r));
}

/* Length-prefixed bytes: a pointer into the buffer and the length in *n. */
static inline const uint8_t *r_bytes(Reader *r, size_t *n) {
    int32_t l = r_i32(r);
    if (l < 0) r->bad = 1;
    *n = r->bad ? 0 : (size_t)l;
    return r_raw(r, *n);
}

/* Length-prefixed string as a new C string (empty when the read fails). */
static inline char *r_str(Reader *r) {
    size_t n;
    const uint8_t *p = r_bytes(r, &n);
    char *s = malloc(n + 1);
    if (p) memcpy(s, p, n);
    s[p ? n : 0] = 0;
    return s;
}

static inline int r_done(const Reader *r) { return !r->bad && r->pos == r->len; }

/* Code 2: a broken contract, the message as raw UTF-8. */
static inline void st_panic(RustCallStatus *st, const char *msg) {
    st->code = 2;
    st->error_buf = rb_copy(msg, strlen(msg));
}

/* Code 1: the library's typed error, already encoded as its Kotlin converter reads it. */
static inline void st_error(RustCallStatus *st, Writer *w) {
    st->code = 1;
    st->error_buf = w_finish(w);
}

/* Code 1 for an error enum whose variant carries one string: 4-byte tag, then the message. */
static inline void st_error_msg(RustCallStatus *st, int32_t tag, const char *msg) {
    Writer w = { 0 };
    w_i32(&w, tag);
    w_str(&w, msg);
    st_error(st, &w);
}

/* Objects cross as 64-bit handles: the address of a reference-counted block that begins with
 * Obj. clone adds a reference and free drops one; the last free runs drop and releases it. */
typedef struct Obj { int refs; void (*drop)(struct Obj *); } Obj;

static inline void *obj_new(size_t size, void (*drop)(Obj *)) {
    Obj *o = calloc(1, size);
    o->refs = 1;
    o->drop = drop;
    return o;
}

static inline int64_t obj_handle(void *o) { return (int64_t)(intptr_t)o; }
static inline void *obj_of(int64_t h) { return (void *)(intptr_t)h; }

static inline int64_t obj_clone(int64_t h) { ((Obj *)obj_of(h))->refs++; return h; }

static inline void obj_free(int64_t h) {
    Obj *o = obj_of(h);
    if (--o->refs == 0) {
        if (o->drop) o->drop(o);
        free(o);
    }
}

/* An error object: code 1 with the 8-byte handle of an object that holds the display text. */
typedef struct { Obj o; char *msg; } ErrObj;

static inline void err_drop(Obj *o) { free(((ErrObj *)o)->msg); }

static inline void st_error_obj(RustCallStatus *st, const char *msg) {
    ErrObj *e = obj_new(sizeof *e, err_drop);
    Writer w = { 0 };
    e->msg = strdup(msg);
    w_i64(&w, obj_handle(e));
    st_error(st, &w);
}

static inline RustBuffer err_display(int64_t h) {
    const char *m = ((ErrObj *)obj_of(h))->msg;
    return rb_copy(m, strlen(m));
}

/* SHA-256 over a sequence of parts; h_bytes prefixes each part with its length so that no two
 * different sequences hash alike. */
typedef struct { EVP_MD_CTX *c; } Hash;

static inline void h_init(Hash *h) {
    h->c = EVP_MD_CTX_new();
    EVP_DigestInit_ex(h->c, EVP_sha256(), NULL);
}

static inline void h_bytes(Hash *h, const void *p, size_t n) {
    uint8_t l[4] = { (uint8_t)(n >> 24), (uint8_t)(n >> 16), (uint8_t)(n >> 8), (uint8_t)n };
    EVP_DigestUpdate(h->c, l, 4);
    EVP_DigestUpdate(h->c, p, n);
}

static inline void h_str(Hash *h, const char *s) { h_bytes(h, s, strlen(s)); }

static inline void h_final(Hash *h, uint8_t out[32]) {
    EVP_DigestFinal_ex(h->c, out, NULL);
    EVP_MD_CTX_free(h->c);
}

#endif
