/*
 * Exercises form elements built from a FormField over a NativeFormControl and a WidgetAnnotation.
 * It covers value functions that set text and selections or toggle selection, and the selection
 * rules for combo and list boxes. It also covers validation that rejects input, a text input
 * format read from the widget's keystroke script, and an input filter that trims text to one line
 * of a TextView. Elements whose widget is added to a testDocument can run work through runAsync,
 * while a detached element fails it.
 */
package com.pspdfkit.framework

import android.app.Application
import android.text.SpannableString
import android.widget.TextView
import com.pspdfkit.annotations.WidgetAnnotation
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.annotations.actions.JavaScriptAction
import com.pspdfkit.forms.CheckBoxFormElement
import com.pspdfkit.forms.ComboBoxFormElement
import com.pspdfkit.forms.FormField
import com.pspdfkit.forms.FormOption
import com.pspdfkit.forms.ListBoxFormElement
import com.pspdfkit.forms.RadioButtonFormElement
import com.pspdfkit.forms.TextFormElement
import com.pspdfkit.forms.TextInputFormat
import com.pspdfkit.framework.jni.NativeFormControl
import com.pspdfkit.framework.jni.NativeJSEvent
import com.pspdfkit.framework.jni.NativeJSResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsTest {
    /**
     * Three options, so indexes 0 to 2 are valid and B sits at index 1.
     */
    private val options = listOf(FormOption("A", "a"), FormOption("B", "b"), FormOption("C", "c"))

    /**
     * Adding the widget to a one-page document attaches the combo box; passing another control
     * changes how keystroke validation answers.
     */
    private fun combo(control: NativeFormControl = NativeFormControl()): ComboBoxFormElement {
        val widget = WidgetAnnotation(0)
        testDocument(1, annotations = listOf(widget))
        return ComboBoxFormElement(FormField(control), widget, options)
    }

    @Test
    fun valueFunctionsSetValuesOnTheDocumentScheduler() {
        val widget = WidgetAnnotation(0)
        testDocument(1, annotations = listOf(widget))
        val text = TextFormElement(FormField(NativeFormControl()), widget)
        // The block hands its receiver to SetTextFunction, which sets the text and yields true
        // through the returned single.
        assertEquals(true, text.runAsync { SetTextFunction(text, "hello")(this) }.blockingGet())
        assertEquals("hello", text.text)

        val box = combo()
        // Custom text equal to an option's label selects that option, so B becomes index 1.
        assertTrue(ComboCustomTextFunction(box, "B")(box))
        assertEquals(listOf(1), box.selectedIndexes)
        SelectedIndexesFunction(box, listOf(0, 2))(box)
        assertEquals(listOf(0, 2), box.selectedIndexes)

        val check = CheckBoxFormElement(FormField(NativeFormControl()), WidgetAnnotation(0))
        // run executes the block immediately, toggling the box so that it reads as selected.
        FormElementRunnable(check) { ToggleSelectionFunction(check)(this) }.run()
        assertTrue(check.isSelected)
        val radio = RadioButtonFormElement(FormField(NativeFormControl()), WidgetAnnotation(0))
        RadioSelectFunction(radio)(radio)
        assertTrue(radio.isSelected)
    }

    @Test
    fun detachedElementsCannotRunAsync() {
        // The widget is never added to a document, so runAsync reports IllegalStateException
        // through the single instead of throwing.
        val text = TextFormElement(FormField(NativeFormControl()), WidgetAnnotation(0))
        text.runAsync { 1 }.test().assertError(IllegalStateException::class.java)
    }

    @Test
    fun choiceSelectionRules() {
        val box = combo()
        // Custom text Z matches no option, so applying the choice keeps Z and leaves nothing
        // selected.
        box.setCustomText("Z")
        box.applyChoiceSelection()
        assertEquals("Z", box.customText)
        assertEquals(emptyList<Int>(), box.selectedIndexes)

        val list = ListBoxFormElement(FormField(NativeFormControl()), WidgetAnnotation(0), options)
        // The unsorted indexes 2, 0 come back sorted as 0, 2 after the choice is applied.
        list.selectedIndexes = listOf(2, 0)
        list.applyChoiceSelection()
        assertEquals(listOf(0, 2), list.selectedIndexes)
    }

    @Test
    fun rejectedValueKeepsTheSelection() {
        // The keystroke event comes back with a NativeJSEvent built from false, which the element
        // treats as a rejected value.
        val rejecting = object : NativeFormControl() {
            override fun executeKeystrokeEventForComboOrListFields(value: String) = NativeJSResult(null, NativeJSEvent(false), null)
        }
        val box = combo(rejecting)
        box.selectedIndexes = listOf(1)
        box.setCustomText("C")
        // The rejection shows up as a non-null error, and applying the choice afterwards keeps
        // index 1 selected while the custom text stays C.
        assertTrue(box.validateComboInput("C").error != null)
        box.applyChoiceSelection()
        assertEquals(listOf(1), box.selectedIndexes)
        assertEquals("C", box.customText)
    }

    @Test
    fun textInputFormatComesFromTheKeystrokeScript() {
        val widget = WidgetAnnotation(0)
        val element = TextFormElement(FormField(NativeFormControl()), widget)
        // With no keystroke script the format is NORMAL; it is read from the current actions each
        // time, so adding an AFDate_Keystroke script makes it DATE.
        assertEquals(TextInputFormat.NORMAL, element.textInputFormat)
        widget.internal.additionalActions.setAction(AnnotationTriggerEvent.FORM_CHANGED, JavaScriptAction("AFDate_Keystroke(\"dd.mm.yyyy\")"))
        assertEquals(TextInputFormat.DATE, element.textInputFormat)
        // Setting a null action removes the entry instead of storing null.
        widget.internal.additionalActions.setAction(AnnotationTriggerEvent.FORM_CHANGED, null)
        assertTrue(widget.internal.additionalActions.getActions().isEmpty())
    }

    @Test
    fun textFitFilterTrimsWhatDoesNotFitOneLine() {
        val view = TextView(RuntimeEnvironment.getApplication())
        view.maxLines = 1
        // Lays the view out at 60 by 30 pixels so the filter has a width to measure against.
        view.layout(0, 0, 60, 30)
        val filter = TextFitInputFilter(view)
        // A null result keeps the input unchanged, as a single narrow character fits.
        assertNull(filter.filter("a", 0, 1, SpannableString(""), 0, 0))
        // Twenty wide characters do not fit into 60 pixels, so the filter returns a shorter text
        // of between 1 and 19 characters.
        val kept = filter.filter("WWWWWWWWWWWWWWWWWWWW", 0, 20, SpannableString(""), 0, 0)!!
        assertTrue(kept.length in 1..19)
    }
}
