/*
 * Converts values between the Java-side annotation, document, signature, editing and rendering
 * types and their native counterparts used across the JNI boundary. Many enum pairs are converted
 * by ordinal through mapEnum, mapEnumSet or values(), so each such pair must declare its constants
 * in the same order. Pairs whose members differ in name or count use explicit switches instead.
 * Annotations cross in pages: a Java list is wrapped as a NativeAnnotationPager, and a pager is
 * read back JNI_PAGE_SIZE items at a time and resolved to existing Annotation objects by
 * identifier. Save options, signing keys and render options are assembled from several platform
 * objects, with license and format checks that throw instead of returning partial results.
 */
package com.pspdfkit.framework.jni;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.CircleAnnotation;
import com.pspdfkit.annotations.FileAnnotation;
import com.pspdfkit.annotations.FreeTextAnnotation;
import com.pspdfkit.annotations.HighlightAnnotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.annotations.SquareAnnotation;
import com.pspdfkit.annotations.SquigglyAnnotation;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.StrikeOutAnnotation;
import com.pspdfkit.annotations.UnderlineAnnotation;
import com.pspdfkit.annotations.UnknownAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.annotations.note.AnnotationReviewSummary;
import com.pspdfkit.annotations.note.AnnotationStateChange;
import com.pspdfkit.annotations.note.AuthorState;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfBox;
import com.pspdfkit.document.PdfVersion;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.framework.LicenseFeature;
import com.pspdfkit.framework.ContextProvider;
import com.pspdfkit.framework.DocumentTable;
import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.BaseRenderOptions;
import com.pspdfkit.framework.ExtraRenderOptions;
import com.pspdfkit.framework.UrlHelper;
import com.pspdfkit.framework.ArgChecks;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.EncryptionAlgorithm;
import com.pspdfkit.signatures.HashAlgorithm;
import com.pspdfkit.undo.EditingChange;
import com.pspdfkit.undo.EditingOperation;

import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holder of static converters with no instance state; its only field is the page size used when
 * reading pagers back.
 */
public class NativeConverters {
    /**
     * Number of annotations requested per get call when a pager is read back.
     * nativeAnnotationPagerToAnnotationList steps its offset by this amount, so changing it
     * changes how many calls cross to native code, not the resulting list.
     */
    public static int JNI_PAGE_SIZE = 100;

    /**
     * Snapshots the native handles of the given annotations into a list captured by an anonymous
     * pager. Annotations whose internal native annotation is null are dropped, so size() can be
     * smaller than the input list. Later changes to the input list are not seen, because the pager
     * holds its own ArrayList.
     */
    @NonNull
    public static NativeAnnotationPager annotationListToNativeAnnotationPager(@NonNull List<Annotation> annotations) {
        // Create annotation list containing all native annotations.
        final List<NativeAnnotation> mAnnotations = new ArrayList<NativeAnnotation>(annotations.size());
        for (Annotation annotation : annotations) {
            NativeAnnotation nativeAnnotation = annotation.getInternal().getNativeAnnotation();
            // Annotations not backed by a native object have no handle and are skipped rather than
            // passed on as null entries.
            if (nativeAnnotation != null) {
                mAnnotations.add(nativeAnnotation);
            }
        }
        return new NativeAnnotationPager() {
            @Override
            public int size() {
                return mAnnotations.size();
            }

            @Override
            @NonNull
            public ArrayList<NativeAnnotation> get(int offset, int limit) {
                ArrayList<NativeAnnotation> returnedList = new ArrayList<NativeAnnotation>(limit);
                int size = size();
                // Math.min keeps the last, shorter page from reading past the end of the snapshot.
                for (int i = offset; i < Math.min(offset+limit, size); i++) {
                    returnedList.add(mAnnotations.get(i));
                }

                return returnedList;
            }
        };
    }

    /**
     * Rebuilds a Java list in pager order by fetching pages of JNI_PAGE_SIZE and looking each
     * native annotation's identifier up in the map. For a pager of 250 items the loop asks for
     * offsets 0, 100 and 200, and the last page holds 50. Native annotations with no map entry are
     * left out, and the result holds the map's own Annotation instances rather than new ones.
     */
    @NonNull
    public static List<Annotation> nativeAnnotationPagerToAnnotationList(@NonNull NativeAnnotationPager filteredAnnotations, @NonNull LongSparseArray<Annotation> annotationIdentifierMap) {
        List<Annotation> annotations = new ArrayList<Annotation>(filteredAnnotations.size());
        // size() is read again on every pass, so the loop bound follows whatever the pager reports
        // at that moment.
        for (int offset = 0; offset < filteredAnnotations.size(); offset += JNI_PAGE_SIZE) {
            for (NativeAnnotation nativeAnnotation : filteredAnnotations.get(offset, JNI_PAGE_SIZE)) {
                final Annotation annotation = annotationIdentifierMap.get(nativeAnnotation.getIdentifier());

                if (annotation != null) {
                    annotations.add(annotation);
                }
            }
        }
        return annotations;
    }

    /**
     * Copies each descriptor's rectangle into a new list of the same order and length; an empty
     * input yields an empty list.
     */
    @NonNull
    public static ArrayList<RectF> nativeRectDescriptorsToRects(@NonNull ArrayList<NativeRectDescriptor> nativeRectDescriptorList) {
        int size = nativeRectDescriptorList.size();
        ArrayList<RectF> rectList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            rectList.add(nativeRectDescriptorList.get(i).getRect());
        }
        return rectList;
    }

    /**
     * Positional mapping through mapEnum, so AnnotationType and NativeAnnotationType must list
     * their constants in the same order.
     */
    @NonNull
    public static NativeAnnotationType annotationTypeToNativeAnnotationType(@NonNull AnnotationType annotationType) {
        return mapEnum(annotationType, NativeAnnotationType.class);
    }

    /**
     * Used by nativeAnnotationToAnnotation to choose which Java annotation class to build for a
     * native type.
     */
    @NonNull
    private static AnnotationType nativeAnnotationTypeToAnnotationType(@NonNull NativeAnnotationType nativeAnnotationType) {
        return mapEnum(nativeAnnotationType, AnnotationType.class);
    }

    /**
     * FormType and NativeFormType are paired by ordinal; reordering either enum changes the
     * mapping without any error.
     */
    @NonNull
    public static FormType nativeFormTypeToFormType(@NonNull NativeFormType nativeFormType) {
        return mapEnum(nativeFormType, FormType.class);
    }

    @NonNull
    public static NativeFormType formTypeToNativeFormType(@NonNull FormType formType) {
        return mapEnum(formType, NativeFormType.class);
    }

    @NonNull
    public static MediaWindowType nativeWindowTypeToWindowType(@NonNull NativeMediaWindowType nativeMediaWindowType) {
        return mapEnum(nativeMediaWindowType, MediaWindowType.class);
    }

    /**
     * Inverse of the window type mapping above, also by ordinal.
     */
    @NonNull
    public static NativeMediaWindowType windowTypeToNativeWindowType(@NonNull MediaWindowType mediaWindowType) {
        return mapEnum(mediaWindowType, NativeMediaWindowType.class);
    }

    /**
     * Each permission flag is mapped by ordinal into a fresh EnumSet of the other type; an empty
     * set maps to an empty set.
     */
    @NonNull
    public static EnumSet<DocumentPermissions> nativePermissionsToPermissions(@NonNull EnumSet<NativeDocumentPermissions> permissions) {
        return mapEnumSet(permissions, DocumentPermissions.class);
    }

    @NonNull
    public static EnumSet<NativeDocumentPermissions> permissionsToNativePermissions(@NonNull EnumSet<DocumentPermissions> permissions) {
        return mapEnumSet(permissions, NativeDocumentPermissions.class);
    }

    /**
     * Same positional set mapping for appearance stream generation options, offered in the
     * native-to-Java direction only.
     */
    @NonNull
    public static EnumSet<AppearanceStreamGenerator.AppearanceStreamGenerationOptions> nativeApStreamGenerationOptionsToApStreamGenerationOptions(@NonNull EnumSet<NativeAPStreamGenerationOptions> nativeOptions) {
        return mapEnumSet(nativeOptions, AppearanceStreamGenerator.AppearanceStreamGenerationOptions.class);
    }

    /**
     * Page boxes are paired by ordinal like the other enum converters.
     */
    @NonNull
    public static NativePDFBoxType pdfBoxToNativePdfBox(@NonNull PdfBox pdfBox) {
        return mapEnum(pdfBox, NativePDFBoxType.class);
    }

    /**
     * Null passes through as null, so callers can forward an absent type list. Otherwise each type
     * is mapped in order, keeping duplicates, into a new list that callers may extend without
     * touching the input.
     */
    @Nullable
    public static ArrayList<NativeAnnotationType> annotationTypesToNativeAnnotationTypes(@Nullable List<AnnotationType> annotationTypes) {
        if (annotationTypes == null) {
            return null;
        }

        ArrayList<NativeAnnotationType> list = new ArrayList<>(annotationTypes.size());
        for (AnnotationType annotationType : annotationTypes) {
            list.add(annotationTypeToNativeAnnotationType(annotationType));
        }

        return list;
    }

    /**
     * Only major version 1 with a minor version of 0 to 7 is accepted. For example,
     * NativePDFVersion(1, 4) becomes PDF_1_4, while a minor version of 8 throws
     * IllegalArgumentException.
     */
    @NonNull
    public static PdfVersion nativePdfVersionToPdfVersion(@NonNull NativePDFVersion version) {
        // This check runs only when assertions are enabled; without them the major version is not
        // examined and the minor version alone picks the result.
        assert version.getMajorVersion() == 1;
        switch (version.getMinorVersion())
        {
            case 0: return PdfVersion.PDF_1_0;
            case 1: return PdfVersion.PDF_1_1;
            case 2: return PdfVersion.PDF_1_2;
            case 3: return PdfVersion.PDF_1_3;
            case 4: return PdfVersion.PDF_1_4;
            case 5: return PdfVersion.PDF_1_5;
            case 6: return PdfVersion.PDF_1_6;
            case 7: return PdfVersion.PDF_1_7;
            default: throw new IllegalArgumentException("Unrecognised version.");
        }
    }

    /**
     * Native rotation is a count of quarter turns: 1, 2 and 3 become 90, 180 and 270 degrees. 0 or
     * any unrecognised value falls back to 0 instead of throwing.
     */
    public static int nativeRotationToDegrees(int rotation) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Inverse of nativeRotationToDegrees, but strict: only exactly 0, 90, 180 and 270 are
     * accepted, so 360 or -90 throw IllegalArgumentException instead of being normalised.
     */
    public static int degreesToNativeRotation(int degrees) {
        switch (degrees) {
            case 0:
            case 90:
            case 180:
            case 270:
                // Dividing by 90 gives the quarter-turn count; for example, 270 / 90 = 3.
                return degrees / 90;

            default:
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "Invalid rotation passed: %d. Expected one of: 0, 90, 180, 270.", degrees));
        }
    }

    /**
     * Builds the Java annotation object for a native one by reading its serialized properties from
     * the annotation manager and decoding them into a DocumentTable. The concrete class is then
     * chosen from the native type. Returns null when the native annotation is null or its property
     * bytes are empty.
     */
    @Nullable
    public static Annotation nativeAnnotationToAnnotation(@Nullable NativeAnnotation nativeAnnotation, @NonNull NativeAnnotationManager nativeAnnotationManager, @NonNull NativeResourceManager nativeResourceManager) {
        Annotation annotation = null;
        if (nativeAnnotation != null) {
            byte[] bytes = nativeAnnotationManager.getProperties(nativeAnnotation);
            // With an empty byte array there is nothing to decode, so the method returns null
            // instead of building an annotation without properties.
            if (bytes.length != 0) {
                // ByteBuffer.wrap shares the array without copying. The table is decoded once and
                // handed to whichever constructor the switch chooses.
                DocumentTable properties = DocumentTable.fromByteBuffer(ByteBuffer.wrap(bytes));
                AnnotationType annotationType = nativeAnnotationTypeToAnnotationType(nativeAnnotation.getAnnotationType());
                switch (annotationType) {
                    case LINK:
                        annotation = new LinkAnnotation(properties, nativeAnnotation);
                        break;

                    case WIDGET:
                        // Widget and stamp annotations also receive the image resource found by
                        // the resource manager. File, rich media and screen annotations receive a
                        // resource from findResource instead.
                        annotation = new WidgetAnnotation(properties, nativeResourceManager.findImageResource(nativeAnnotation), nativeAnnotation);
                        break;

                    case NOTE:
                        annotation = new NoteAnnotation(properties, nativeAnnotation);
                        break;

                    case SQUIGGLY:
                        annotation = new SquigglyAnnotation(properties, nativeAnnotation);
                        break;

                    case UNDERLINE:
                        annotation = new UnderlineAnnotation(properties, nativeAnnotation);
                        break;

                    case HIGHLIGHT:
                        annotation = new HighlightAnnotation(properties, nativeAnnotation);
                        break;
                    case STRIKEOUT:
                        annotation = new StrikeOutAnnotation(properties, nativeAnnotation);
                        break;
                    case FREETEXT:
                        annotation = new FreeTextAnnotation(properties, nativeAnnotation);
                        break;

                    case INK:
                        annotation = new InkAnnotation(properties, nativeAnnotation);
                        break;

                    case STAMP:
                        annotation = new StampAnnotation(properties, nativeResourceManager.findImageResource(nativeAnnotation), nativeAnnotation);
                        break;

                    case FILE:
                        annotation = new FileAnnotation(properties, nativeResourceManager.findResource(nativeAnnotation), nativeAnnotation);
                        break;

                    case LINE:
                        annotation = new LineAnnotation(properties, nativeAnnotation);
                        break;

                    case POLYGON:
                        annotation = new PolygonAnnotation(properties, nativeAnnotation);
                        break;

                    case POLYLINE:
                        annotation = new PolylineAnnotation(properties, nativeAnnotation);
                        break;

                    case SQUARE:
                        annotation = new SquareAnnotation(properties, nativeAnnotation);
                        break;

                    case CIRCLE:
                        annotation = new CircleAnnotation(properties, nativeAnnotation);
                        break;

                    case RICHMEDIA:
                        annotation = new RichMediaAnnotation(properties, nativeResourceManager.findResource(nativeAnnotation), nativeAnnotation);
                        break;

                    case SCREEN:
                        annotation = new ScreenAnnotation(properties, nativeResourceManager.findResource(nativeAnnotation), nativeAnnotation);
                        break;

                    // Any type without its own case still yields an object, wrapped as
                    // UnknownAnnotation, so non-empty properties never lead to a null result.
                    default:
                        annotation = new UnknownAnnotation(properties, nativeAnnotation);
                        break;
                }
            }
        }
        return annotation;
    }

    /**
     * Reduces biometric data to what the native signature properties take: at most three pressure
     * values and three time points, with times converted from long to float. The touch radius is
     * passed unchanged and the input method is mapped separately. Null input returns null.
     */
    public static NativeSignatureBiometricProperties convertBiometricSignatureDataToNative(@Nullable BiometricSignatureData biometricData) {
        NativeSignatureBiometricProperties nativeBiometricData = null;
        if (biometricData != null) {
            // For lists longer than three, only the first, middle and last samples are kept;
            // shorter lists are used whole.
            List<Float> significantForces = sampleThreeValues(biometricData.getPressurePoints());
            List<Long> significantTimePoints = sampleThreeValues(biometricData.getTimePoints());
            List<Float> floatSignificantTimePoints = null;

            // Null time points stay null. Otherwise each long becomes a float, which holds
            // integers exactly only up to 16,777,216, so larger time values are rounded.
            if(significantTimePoints != null){
                floatSignificantTimePoints = new ArrayList<>(significantTimePoints.size());
                for(Long time : significantTimePoints) {
                    floatSignificantTimePoints.add(time.floatValue());
                }
            }

            nativeBiometricData = new NativeSignatureBiometricProperties(
                    ArgChecks.toArrayList(significantForces),
                    ArgChecks.toArrayList(floatSignificantTimePoints),
                    biometricData.getTouchRadius(),
                    signatureInputMethodToNative(biometricData.getInputMethod())
            );
        }
        return nativeBiometricData;
    }

    /**
     * Maps an enum constant to the target constant at the same ordinal: a source at ordinal 2
     * yields the target's third constant. The result is correct only when both enums declare
     * corresponding constants in the same order.
     */
    @NonNull
    public static <S extends Enum<S>, T extends Enum<T>> T mapEnum(@NonNull S source, @NonNull Class<T> targetClass) {
        // The length check runs only with assertions enabled. Without it, a target with fewer
        // constants throws ArrayIndexOutOfBoundsException for high ordinals, and a target with
        // more constants never yields its extra ones.
        assert targetClass.getEnumConstants().length == source.getClass().getEnumConstants().length;
        return targetClass.getEnumConstants()[source.ordinal()];
    }

    @NonNull
    private static <S extends Enum<S>, T extends Enum<T>> EnumSet<T> mapEnumSet(@NonNull EnumSet<S> source, @NonNull Class<T> targetClass) {
        // noneOf needs the target class, which is why the class is passed rather than inferred. An
        // empty source returns an empty set.
        EnumSet<T> result = EnumSet.noneOf(targetClass);
        for (S sourceValue : source) {
            result.add(mapEnum(sourceValue, targetClass));
        }
        return result;
    }

    /**
     * STYLUS maps to THIRDPARTYSTYLUS and the other three handled methods map to their
     * counterparts. Null or any other value returns null, which
     * convertBiometricSignatureDataToNative passes on as is.
     */
    @Nullable
    private static NativeSignatureInputMethod signatureInputMethodToNative(@Nullable BiometricSignatureData.InputMethod inputMethod) {
        if (inputMethod != null) {
            switch (inputMethod) {
                case STYLUS:
                    return NativeSignatureInputMethod.THIRDPARTYSTYLUS;
                case FINGER:
                    return NativeSignatureInputMethod.FINGER;
                case MOUSE:
                    return NativeSignatureInputMethod.MOUSE;
                case APPLE_PENCIL:
                    return NativeSignatureInputMethod.APPLEPENCIL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Null stays null and each named hash maps to its namesake. Any other non-null constant
     * becomes NativeHashAlgorithm.UNKNOWN.
     */
    public static NativeHashAlgorithm hashAlgorithmToNativeHashAlgorithm(@Nullable HashAlgorithm hashAlgorithm) {
        NativeHashAlgorithm nativeHashAlgorithm = null;
        if (hashAlgorithm != null) {
            switch (hashAlgorithm) {
                case MD5:
                    nativeHashAlgorithm = NativeHashAlgorithm.MD5;
                    break;
                case SHA160:
                    nativeHashAlgorithm = NativeHashAlgorithm.SHA160;
                    break;
                case SHA224:
                    nativeHashAlgorithm = NativeHashAlgorithm.SHA224;
                    break;
                case SHA256:
                    nativeHashAlgorithm = NativeHashAlgorithm.SHA256;
                    break;
                case SHA384:
                    nativeHashAlgorithm = NativeHashAlgorithm.SHA384;
                    break;
                case SHA512:
                    nativeHashAlgorithm = NativeHashAlgorithm.SHA512;
                    break;
                default:
                    nativeHashAlgorithm = NativeHashAlgorithm.UNKNOWN;
                    break;
            }
        }
        return nativeHashAlgorithm;
    }

    /**
     * Reverse of hashAlgorithmToNativeHashAlgorithm but with no default case: UNKNOWN and any
     * other unnamed constant return null, as does null input.
     */
    public static HashAlgorithm nativeHashAlgorithmToPlatformEnum(@Nullable NativeHashAlgorithm nativeHashAlgorithm) {
        HashAlgorithm hashAlgorithm = null;
        if (nativeHashAlgorithm != null) {
            switch (nativeHashAlgorithm) {
                case MD5:
                    hashAlgorithm = HashAlgorithm.MD5;
                    break;
                case SHA160:
                    hashAlgorithm = HashAlgorithm.SHA160;
                    break;
                case SHA224:
                    hashAlgorithm = HashAlgorithm.SHA224;
                    break;
                case SHA256:
                    hashAlgorithm = HashAlgorithm.SHA256;
                    break;
                case SHA384:
                    hashAlgorithm = HashAlgorithm.SHA384;
                    break;
                case SHA512:
                    hashAlgorithm = HashAlgorithm.SHA512;
                    break;
            }
        }
        return hashAlgorithm;
    }

    /**
     * Null stays null, RSA, DSA and ECDSA map by name, and anything else becomes
     * NativeEncryptionAlgorithm.UNKNOWN.
     */
    public static NativeEncryptionAlgorithm encryptionAlgorithmToNativeEncryptionAlgorithm(@Nullable EncryptionAlgorithm encryptionAlgorithm) {
        NativeEncryptionAlgorithm nativeEncryptionAlgorithm = null;
        if (encryptionAlgorithm != null) {
            switch (encryptionAlgorithm) {
                case RSA:
                    nativeEncryptionAlgorithm = NativeEncryptionAlgorithm.RSA;
                    break;
                case DSA:
                    nativeEncryptionAlgorithm = NativeEncryptionAlgorithm.DSA;
                    break;
                case ECDSA:
                    nativeEncryptionAlgorithm = NativeEncryptionAlgorithm.ECDSA;
                    break;
                default:
                    nativeEncryptionAlgorithm = NativeEncryptionAlgorithm.UNKNOWN;
                    break;
            }
        }
        return nativeEncryptionAlgorithm;
    }

    /**
     * Without a default case, UNKNOWN and any other unnamed constant come back as null, the same
     * as null input.
     */
    public static EncryptionAlgorithm nativeEncryptionAlgorithmToPlatformEnum(@Nullable NativeEncryptionAlgorithm nativeEncryptionAlgorithm) {
        EncryptionAlgorithm encryptionAlgorithm = null;
        if (nativeEncryptionAlgorithm != null) {
            switch (nativeEncryptionAlgorithm) {
                case RSA:
                    encryptionAlgorithm = EncryptionAlgorithm.RSA;
                    break;
                case DSA:
                    encryptionAlgorithm = EncryptionAlgorithm.DSA;
                    break;
                case ECDSA:
                    encryptionAlgorithm = EncryptionAlgorithm.ECDSA;
                    break;
            }
        }
        return encryptionAlgorithm;
    }

    /**
     * Wraps the entry's private key in a native key built from its encoded bytes, choosing the
     * encoding from the key's reported format string. Formats other than exactly "PKCS#8" or
     * "PKCS#1" throw CertificateEncodingException, as does a null native key.
     */
    @NonNull
    public static NativePrivateKey privateKeyEntryToNativePrivateKey(@NonNull KeyStore.PrivateKeyEntry signingKeyPair) throws CertificateEncodingException {
        final PrivateKey originalPrivateKey = signingKeyPair.getPrivateKey();
        NativePrivateKey privateKey;
        // A string switch compares with equals, so the format name must match in case and
        // spelling.
        switch (originalPrivateKey.getFormat()) {
            case "PKCS#8":
                privateKey = NativePrivateKey.createFromRawPrivateKey(originalPrivateKey.getEncoded(), NativePrivateKeyEncoding.PKCS8);
                break;
            case "PKCS#1":
                privateKey = NativePrivateKey.createFromRawPrivateKey(originalPrivateKey.getEncoded(), NativePrivateKeyEncoding.PKCS1);
                break;
            default:
                throw new CertificateEncodingException("Invalid private key format: " + originalPrivateKey.getFormat() + " Only PKCS#8 and PKCS#1 are supported!");
        }

        // A null native key is reported with the same checked exception type used for an
        // unsupported format, so callers handle a single exception type.
        if (privateKey == null) {
            throw new CertificateEncodingException("Could not decode private key.");
        }
        return privateKey;
    }

    /**
     * Keeps the first, middle and last entries of lists longer than three. For seven values it
     * picks indices 0, 3 and 6; for four values, indices 0, 2 and 3. Lists of three or fewer, and
     * null, are returned as given rather than copied.
     */
    private static <T> List<T> sampleThreeValues(@Nullable List<T> values) {
        List<T> result;

        if(values == null){
            result = null;
        }
        else if(values.size() > 3) {
            result = new ArrayList<>(3);
            result.add(values.get(0));
            // Integer division picks the upper of the two middle entries for even sizes: size 4
            // gives index 2.
            result.add(values.get(values.size() / 2));
            result.add(values.get(values.size() - 1));
        }
        else {
            result = values;
        }

        return result;
    }

    @NonNull
    public static NativeAuthorState authorStateToNativeAuthorState(@NonNull AuthorState authorState) {
        // Maps by ordinal through values(), so AuthorState and NativeAuthorState must keep their
        // constants in the same order.
        return NativeAuthorState.values()[authorState.ordinal()];
    }

    @NonNull
    public static AuthorState nativeAuthorStateToAuthorState(@NonNull NativeAuthorState nativeAuthorState) {
        // Same positional mapping in the other direction.
        return AuthorState.values()[nativeAuthorState.ordinal()];
    }

    @NonNull
    public static NativeAnnotationStateChange annotationStateChangeToNativeAnnotationStateChange(@NonNull AnnotationStateChange annotationState) {
        // Copies the author and creation date unchanged and converts only the state.
        return new NativeAnnotationStateChange(annotationState.getAuthor(), authorStateToNativeAuthorState(annotationState.getAuthorState()), annotationState.getCreationDate());
    }

    @NonNull
    public static AnnotationStateChange nativeAnnotationStateChangeToAnnotationStateChange(@NonNull NativeAnnotationStateChange annotationState) {
        return new AnnotationStateChange(annotationState.getAuthor(), nativeAuthorStateToAuthorState(annotationState.getState()), annotationState.getCreationDate());
    }

    /**
     * Rebuilds the per-state name lists as ArrayLists keyed by native state, because the native
     * summary holds ArrayList values. The current user's state is mapped separately.
     */
    @NonNull
    public static NativeAnnotationReviewSummary annotationReviewSummaryToNativeAnnotationReviewSummary(@NonNull AnnotationReviewSummary annotationReviewSummary) {
        HashMap<NativeAuthorState, ArrayList<String>> nativeStates = new HashMap<>();
        for (Map.Entry<AuthorState, List<String>> entry : annotationReviewSummary.getReviewNames().entrySet()) {
            // The cast to Collection selects the ArrayList copy constructor. Each list is copied,
            // so later changes to the summary's lists do not reach the native object.
            nativeStates.put(authorStateToNativeAuthorState(entry.getKey()), new ArrayList<>((Collection<String>) entry.getValue()));
        }
        return new NativeAnnotationReviewSummary(nativeStates, authorStateToNativeAuthorState(annotationReviewSummary.getCurrentUserState()));
    }

    @NonNull
    public static AnnotationReviewSummary nativeAnnotationReviewSummaryToAnnotationReviewSummary(@NonNull NativeAnnotationReviewSummary nativeReviewSummary) {
        HashMap<AuthorState, List<String>> externalStates = new HashMap<>();
        for (Map.Entry<NativeAuthorState, ArrayList<String>> entry : nativeReviewSummary.getReviewNames().entrySet()) {
            // Values are passed through without copying, so the Java summary shares the native
            // summary's lists.
            externalStates.put(nativeAuthorStateToAuthorState(entry.getKey()), entry.getValue());
        }
        return new AnnotationReviewSummary(externalStates, nativeAuthorStateToAuthorState(nativeReviewSummary.getCurrentUserState()));
    }

    /**
     * Missing security options give a null password, an empty permission set and a null version.
     * The version is also null when security options exist but hold none. The incremental flag is
     * always copied.
     */
    @NonNull
    public static DocumentSaveOptions nativeDocumentSaveOptionsToDocumentSaveOptions(@NonNull NativeDocumentSaveOptions nativeSaveOptions) {
        return new DocumentSaveOptions(
                nativeSaveOptions.mSecurityOptions != null ? nativeSaveOptions.mSecurityOptions.mOwnerPassword : null,
                nativeSaveOptions.mSecurityOptions != null ? nativePermissionsToPermissions(nativeSaveOptions.mSecurityOptions.mPermissionFlags) : EnumSet.noneOf(DocumentPermissions.class),
                nativeSaveOptions.mIncremental,
                nativeSaveOptions.mSecurityOptions != null && nativeSaveOptions.mSecurityOptions.mPdfVersion != null ? nativePdfVersionToPdfVersion(nativeSaveOptions.mSecurityOptions.mPdfVersion) : null
        );
    }

    /**
     * Builds native save options and attaches security options only when the password, version or
     * permissions differ from the document's current ones. If all three match, no license check is
     * needed and the native side receives null security options.
     */
    @NonNull
    public static NativeDocumentSaveOptions documentSaveOptionsToNativeDocumentSaveOptions(@NonNull InternalDocument pdfDocument,
                                                                                           @NonNull DocumentSaveOptions saveOptions) {
        NativeDocumentSaveOptions nativeSaveOptions;
        // Options without a version keep the document's version.
        final PdfVersion saveVersion = saveOptions.getPdfVersion() != null ? saveOptions.getPdfVersion() : pdfDocument.getPdfVersion();
        // Versions are compared by major and minor number. For example, a document at 1.7 saved
        // with no version and the same password and permissions takes this branch, while asking
        // for 1.4 makes the minor versions differ and goes to the else branch.
        if (UrlHelper.areEqual(pdfDocument.getPassword(), saveOptions.getPassword()) &&
                saveVersion.getMajorVersion() == pdfDocument.getPdfVersion().getMajorVersion() &&
                saveVersion.getMinorVersion() == pdfDocument.getPdfVersion().getMinorVersion() &&
                saveOptions.getPermissions().equals(pdfDocument.getPermissions())) {

            nativeSaveOptions = new NativeDocumentSaveOptions(null, saveOptions.isIncremental());
        } else {
            // This check runs before any native object is built, so a license without document
            // editing throws the invalid-license exception and nothing is converted.
            if (!ContextProvider.getLicense().canEditDocuments()) {
                throw new InvalidPSPDFKitLicenseException("You need document editing feature enabled in your license to change document password, version or permissions.");
            }

            // Convert the platform parameters into native parameters
            final NativePDFVersion pdfVersion = new NativePDFVersion((byte) saveVersion.getMajorVersion(), (byte) saveVersion.getMinorVersion());
            final EnumSet<NativeDocumentPermissions> nativeDocumentPermissions = NativeConverters.permissionsToNativePermissions(saveOptions.getPermissions());
            // The save password fills both of the first two arguments. The key length comes from
            // the target version's maximum encryption key length, so changing the version can
            // change the key length used.
            final NativeDocumentSecurityOptions nativeSecurityOptions = new NativeDocumentSecurityOptions(
                    saveOptions.getPassword(),
                    saveOptions.getPassword(),
                    saveVersion.getMaxEncryptionKeyLength(),
                    nativeDocumentPermissions,
                    pdfVersion,
                    null);
            nativeSaveOptions = new NativeDocumentSaveOptions(nativeSecurityOptions, saveOptions.isIncremental());
        }

        return nativeSaveOptions;
    }

    /**
     * Only the eight listed native features have Java equivalents, with ACRO_FORMS becoming FORMS.
     * Any other constant returns null, so callers must handle a null feature.
     */
    @Nullable
    public static LicenseFeature nativeLicenseFeatureToLicenseFeature(NativeLicenseFeatures nativeFeature) {
        switch (nativeFeature) {
            case PDF_CREATION:
                return LicenseFeature.PDF_CREATION;
            case DIGITAL_SIGNATURES:
                return LicenseFeature.DIGITAL_SIGNATURES;
            case ANNOTATION_EDITING:
                return LicenseFeature.ANNOTATION_EDITING;
            case INDEXED_FTS:
                return LicenseFeature.INDEXED_FTS;
            case ANNOTATION_REPLIES:
                return LicenseFeature.ANNOTATION_REPLIES;
            case IMAGE_DOCUMENT:
                return LicenseFeature.IMAGE_DOCUMENT;
            case DOCUMENT_EDITING:
                return LicenseFeature.DOCUMENT_EDITING;
            case ACRO_FORMS:
                return LicenseFeature.FORMS;
            default:
                return null;
        }
    }

    @NonNull
    public static NativeEditingOperation editingOperationToNativeEditingOperation(@NonNull EditingOperation editingOperation) {
        NativeEditingOperation nativeOperation;
        switch (editingOperation) {
            case REMOVE:
                nativeOperation = NativeEditingOperation.REMOVE;
                break;
            case MOVE:
                nativeOperation = NativeEditingOperation.MOVE;
                break;
            case INSERT:
                nativeOperation = NativeEditingOperation.INSERT;
                break;
            case ROTATE:
                nativeOperation = NativeEditingOperation.ROTATE;
                break;
            default:
                throw new IllegalStateException("Unhandled state for " + editingOperation.toString());
        }
        return nativeOperation;
    }

    @NonNull
    public static EditingOperation nativeEditingOperationToPlatformEnum(@NonNull NativeEditingOperation nativeEditingOperation) {
        EditingOperation methods;
        switch (nativeEditingOperation) {
            case REMOVE:
                methods = EditingOperation.REMOVE;
                break;
            case MOVE:
                methods = EditingOperation.MOVE;
                break;
            case INSERT:
                methods = EditingOperation.INSERT;
                break;
            case ROTATE:
                methods = EditingOperation.ROTATE;
                break;
            default:
                throw new IllegalStateException("Unhandled state for " + nativeEditingOperation.toString());
        }
        return methods;
    }

    @NonNull
    public static EditingChange nativeEditingChangeToEditingChange(@NonNull NativeEditingChange nativeEditingChange) {
        // Reads the affected and destination page indices straight from the native object's fields
        // and maps only the operation.
        return new EditingChange(nativeEditingOperationToPlatformEnum(nativeEditingChange.getOperation()), nativeEditingChange.mAffectedPageIndex, nativeEditingChange.mPageIndexDestination);
    }

    @NonNull
    public static NativeEditingChange editingChangeToNativeEditingChange(@NonNull EditingChange change) {
        // Copies the same two page indices back and maps the operation, which throws for an
        // unhandled constant.
        return new NativeEditingChange(
                editingOperationToNativeEditingOperation(change.getEditingOperation()),
                change.getAffectedPageIndex(),
                change.getPageIndexDestination()
        );
    }

    /**
     * Converts each change in order. An empty list gives an empty list, and an unhandled operation
     * in any element throws and aborts the whole conversion.
     */
    @NonNull
    public static ArrayList<EditingChange> nativeEditingChangesToEditingChanges(@NonNull List<NativeEditingChange> nativeEditingChanges) {
        ArrayList<EditingChange> editingChanges = new ArrayList<>(nativeEditingChanges.size());
        for (NativeEditingChange nativeEditingChange : nativeEditingChanges) {
            editingChanges.add(nativeEditingChangeToEditingChange(nativeEditingChange));
        }
        return editingChanges;
    }

    /**
     * Builds the native page rendering config, merging the caller's excluded annotation types with
     * the defaults. For example, options excluding NOTE with defaults LINK and NOTE give [NOTE,
     * LINK], without duplicates. The list is new, so adding defaults leaves
     * options.annotationTypes unchanged.
     */
    @NonNull
    public static NativePageRenderingConfig baseRenderOptionsToNativePageRenderingConfig(@NonNull BaseRenderOptions options, @NonNull EnumSet<AnnotationType> defaultExcludedAnnotationTypes) {
        ArrayList<NativeAnnotationType> excludedAnnotationTypes = annotationTypesToNativeAnnotationTypes(options.annotationTypes);
        // annotationTypesToNativeAnnotationTypes returns null only for null input, so
        // options.annotationTypes must be non-null; this check runs only with assertions enabled.
        assert excludedAnnotationTypes != null;

        for (AnnotationType annotationType : defaultExcludedAnnotationTypes) {
            // If annotation type is not explicitly excluded, we add it.
            NativeAnnotationType nativeAnnotationType = annotationTypeToNativeAnnotationType(annotationType);
            if (!excludedAnnotationTypes.contains(nativeAnnotationType)) {
                excludedAnnotationTypes.add(nativeAnnotationType);
            }
        }

        // ExtraRenderOptions always use colour mode 0. Other options resolve their rendering mode
        // with its parameter, and the result is narrowed to a byte.
        byte colorMode = !(options instanceof ExtraRenderOptions) ? (byte) options.renderingMode.resolve(options.modeParameter) : 0;

        // Only one of the flags here is computed: it is true when the background colour's alpha is
        // below 255. For example, 0x80FFFFFF has alpha 128 and gives true. The other flags are
        // fixed literals.
        return new NativePageRenderingConfig(options.backgroundColor, getFormRenderingConfig(options), true,
                options.renderFlags, excludedAnnotationTypes,
                true, options.extraRenderFlag, options.extraRenderValue,
                false, true, colorMode,
                true, android.graphics.Color.alpha(options.backgroundColor) < 255, false, false);
    }

    /**
     * Packs the form highlight colour, enabled flag and alpha into the form config that travels
     * with the page rendering config.
     */
    @NonNull
    private static NativeFormRenderingConfig getFormRenderingConfig(@NonNull BaseRenderOptions options) {
        return new NativeFormRenderingConfig(options.formHighlightColor, options.formHighlightEnabled, options.formHighlightAlpha);
    }
}
