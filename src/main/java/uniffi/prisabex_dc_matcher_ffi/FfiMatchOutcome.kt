/*
 * Plain record of one match result, with mutable properties and value-based equality from the data
 * class.
 */
package uniffi.prisabex_dc_matcher_ffi

/**
 * The result of a match: per-query matches, whether the request is
 * satisfiable, the alternative combinations and the count of dropped
 * credentials.
 */
public data class FfiMatchOutcome (
    /**
     * Matched credentials per query.
     */
    var `matches`: List<FfiQueryMatch>, 
    /**
     * Whether the request can be satisfied.
     */
    var `satisfiable`: kotlin.Boolean, 
    /**
     * Alternative combinations the holder could present.
     */
    var `combinations`: List<FfiCombination>, 
    /**
     * Number of credentials the matcher dropped.
     */
    var `dropped`: kotlin.UInt
) {
    /**
     * The empty companion object lets companion extension functions be declared on
     * FfiMatchOutcome.
     */
    public companion object
}
