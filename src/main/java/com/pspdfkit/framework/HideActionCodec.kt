/*
 * Converts hide actions to and from a FlatBuffers list table that holds one entry per annotation
 * reference plus the hide flag. Each reference keeps its uid as the entry's string value and its
 * page index as the entry's index. Decoding reads them back in the same order they were written.
 */
package com.pspdfkit.framework

import com.google.flatbuffers.FlatBufferBuilder
import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.ActionAccessors
import com.pspdfkit.annotations.actions.HideAction

internal object HideActionCodec {
    @JvmStatic
    fun encodeHideAction(serializationBuilder: FlatBufferBuilder, hideAction: HideAction): Int {
        val annotationReferences = ActionAccessors.getAnnotationReferences(hideAction)
        val annotationReferencesOffsets = IntArray(annotationReferences.size)
        for (i in annotationReferences.indices) {
            val reference = annotationReferences[i]
            // A null uid is written as offset 0, which leaves the entry's string field unset.
            val uidOffset = reference.uid?.let { uid -> serializationBuilder.createString(uid) } ?: 0
            annotationReferencesOffsets[i] = StringEntryTable.create(serializationBuilder, uidOffset, reference.pageIndex)
        }

        return ListTable.create(serializationBuilder, ListTable.createVector(serializationBuilder, annotationReferencesOffsets), hideAction.shouldHide())
    }

    @JvmStatic
    fun toHideAction(listTable: ListTable, subActions: List<Action>?): HideAction {
        val annotationReferences = ArrayList<AnnotationReferenceData>(listTable.size())
        for (i in 0 until listTable.size()) {
            val referenceEntry = listTable.get(i)
            annotationReferences.add(AnnotationReferenceData(referenceEntry.value(), referenceEntry.index()))
        }
        return ActionAccessors.createHideAction(annotationReferences, listTable.shouldHide(), subActions)
    }
}
