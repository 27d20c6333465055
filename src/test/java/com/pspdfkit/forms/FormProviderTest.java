/*
 * Checks that FormProvider, without a licence covering forms, throws
 * InvalidPSPDFKitLicenseException from each call, whether it reads fields or adds one. The null
 * arguments to addFormElementToPage produce this same exception, so the licence check comes before
 * any use of them.
 */
package com.pspdfkit.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.pspdfkit.TestPdfs;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class FormProviderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyCallRefusesWithoutTheFormsLicence() throws Exception {
        FormProvider forms = new FormProvider(TestPdfs.open(folder.getRoot(), "Form", 1));
        try {
            forms.getFormFields();
            fail();
        } catch (InvalidPSPDFKitLicenseException e) {
            // The exact message is asserted, so rewording it breaks this test.
            assertEquals("Your license does not allow forms display and editing.", e.getMessage());
        }
        try {
            forms.addFormElementToPage(null, null);
            fail();
        } catch (InvalidPSPDFKitLicenseException expected) {
        }
    }
}
