/*
 * Converts reset and submit form actions to and from FlatBuffers tables. The encoders write each
 * field name as a string entry table with index 0 and pack the options into a numeric flags field.
 * The decoders rebuild the action from those tables and attach the given sub-actions unchanged.
 * Submit flags use the flagBits map in both directions, so only flags listed there survive a round
 * trip.
 */
package com.pspdfkit.framework

import com.google.flatbuffers.FlatBufferBuilder
import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.ResetFormAction
import com.pspdfkit.annotations.actions.SubmitFormAction
import com.pspdfkit.annotations.actions.SubmitFormAction.SubmitFormActionFlag
import java.util.EnumSet

internal object FormActionCodec {
    // Bit value of each submit form flag in the serialized flags field.
    private val flagBits = mapOf(
        SubmitFormActionFlag.INCLUDE_EXCLUDE to (1L shl 0),
        SubmitFormActionFlag.INCLUDE_NO_VALUE_FIELDS to (1L shl 1),
        SubmitFormActionFlag.EXPORT_FORMAT to (1L shl 2),
        SubmitFormActionFlag.GET_METHOD to (1L shl 3),
        SubmitFormActionFlag.SUBMIT_COORDINATES to (1L shl 4),
        SubmitFormActionFlag.XFDF to (1L shl 5),
        SubmitFormActionFlag.INCLUDE_APPEND_SAVES to (1L shl 6),
        SubmitFormActionFlag.INCLUDE_ANNOTATIONS to (1L shl 7),
        SubmitFormActionFlag.SUBMIT_PDF to (1L shl 8),
        SubmitFormActionFlag.CANONICAL_FORMAT to (1L shl 9),
        SubmitFormActionFlag.EXCLUDE_NON_USER_ANNOTATIONS to (1L shl 10),
        SubmitFormActionFlag.EMBED_FORM to (1L shl 13)
    )

    /**
     * Builds every name string and the field-name vector before ResetFormActionTable.create,
     * because FlatBuffers cannot start a table while another object is being built. The exclude
     * option is written as flags value 1, otherwise 0.
     */
    @JvmStatic
    fun encodeResetFormAction(builder: FlatBufferBuilder, action: ResetFormAction): Int {
        // Serialize field name strings.
        val fieldNames = IntArray(action.fieldNames.size)
        for ((index, name) in action.fieldNames.withIndex()) {
            // The entry's index slot is not used for field names and is set to 0.
            fieldNames[index] = StringEntryTable.create(builder, builder.createString(name), 0)
        }
        // Serialize fields.
        return ResetFormActionTable.create(
            builder,
            ResetFormActionTable.createFieldNamesVector(builder, fieldNames),
            if (action.shouldExcludeFormFields()) 1L else 0L
        )
    }

    @JvmStatic
    fun toResetFormAction(resetFormAction: ResetFormActionTable, subActions: List<Action>?): Action {
        // Create list of names.
        val fieldNamesSize = resetFormAction.fieldNameCount()
        val fieldNames = ArrayList<String>(fieldNamesSize)
        for (i in 0 until fieldNamesSize) {
            // Entries whose string value is null are skipped, so the resulting list can be shorter
            // than fieldNameCount.
            if (resetFormAction.fieldName(i).value() != null) {
                fieldNames.add(resetFormAction.fieldName(i).value())
            }
        }

        // Create ResetForm action.
        val flags = resetFormAction.flags()
        // Only bit 0 is read. For example, flags 3 still gives excludeFormFields true, and the
        // other bit is ignored.
        val excludeFormFields = (flags and 1L) != 0L
        return ResetFormAction(fieldNames, excludeFormFields, subActions)
    }

    @JvmStatic
    fun encodeSubmitFormAction(builder: FlatBufferBuilder, action: SubmitFormAction): Int {
        // Serialize field name strings.
        val fieldNames = IntArray(action.fieldNames.size)
        for ((index, name) in action.fieldNames.withIndex()) {
            fieldNames[index] = StringEntryTable.create(builder, builder.createString(name), 0)
        }
        // Serialize fields.
        val uri = builder.createString(action.uri)
        // The uri string and the names vector are created before the table is built, for the same
        // FlatBuffers ordering reason as in the reset encoder.
        val fieldNamesVector = SubmitFormActionTable.createFieldNamesVector(builder, fieldNames)
        var flagsVector: Long = 0L
        // Flags are OR-ed into one Long. For example, INCLUDE_EXCLUDE and GET_METHOD give 1 or 8 =
        // 9. A flag missing from flagBits adds 0.
        for (flag in action.flags) {
            flagsVector = flagsVector or (flagBits[flag] ?: 0L)
        }
        return SubmitFormActionTable.create(builder, uri, fieldNamesVector, flagsVector)
    }

    @JvmStatic
    fun toSubmitFormAction(submitFormAction: SubmitFormActionTable, subActions: List<Action>?): Action {
        // Create list of names.
        val fieldNamesSize = submitFormAction.fieldNameCount()
        val fieldNames = ArrayList<String>(fieldNamesSize)
        for (i in 0 until fieldNamesSize) {
            if (submitFormAction.fieldName(i).value() != null) {
                fieldNames.add(submitFormAction.fieldName(i).value())
            }
        }

        // Create SubmitForm action.
        return SubmitFormAction(
            UrlHelper.normalizeUrl(submitFormAction.uri()),
            fieldNames,
            decodeFlags(submitFormAction.flags()),
            subActions
        )
    }

    /**
     * Tests each bit listed in flagBits against the field, so 9 decodes back to INCLUDE_EXCLUDE
     * and GET_METHOD. Set bits with no map entry, such as bits 11 and 12, are dropped.
     */
    private fun decodeFlags(flags: Long): EnumSet<SubmitFormActionFlag> {
        val result = EnumSet.noneOf(SubmitFormActionFlag::class.java)
        for ((key, value) in flagBits) {
            if ((value and flags) != 0L) {
                result.add(key)
            }
        }
        return result
    }
}
