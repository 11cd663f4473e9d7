/*
 * Supplies a visual-service implementation whose every operation returns null without reading its
 * request or doing any work of its own. The two constructors only forward their configuration to
 * BaseServiceImpl, so whatever setup that class performs still runs at construction time. None of
 * the overridden methods touch that setup afterward, because none of them read a field. No state
 * is shared between calls and no call order is required: any method may be called any number of
 * times, in any order, and gives the same null result. Callers must therefore treat a null
 * response as the normal outcome.
 */
package com.cyneria.groupphoto.volcengine;

import com.volcengine.model.ApiInfo;
import com.volcengine.model.ServiceInfo;
import com.volcengine.service.visual.IVisualService;
import com.volcengine.service.visual.model.request.MultilangOCRRequest;
import com.volcengine.service.visual.model.request.OCRBankCardRequest;
import com.volcengine.service.visual.model.request.OCRDrivingLicenseRequest;
import com.volcengine.service.visual.model.request.OCRIDCardRequest;
import com.volcengine.service.visual.model.request.OCRNormalRequest;
import com.volcengine.service.visual.model.request.OCRVatInvoiceRequest;
import com.volcengine.service.visual.model.request.OCRVehicleLicenseRequest;
import com.volcengine.service.visual.model.request.VisualCarDetectionRequest;
import com.volcengine.service.visual.model.request.VisualCarPlateDetectionRequest;
import com.volcengine.service.visual.model.request.VisualCarSegmentRequest;
import com.volcengine.service.visual.model.request.VisualConvertPhotoRequest;
import com.volcengine.service.visual.model.request.VisualDistortionFreeRequest;
import com.volcengine.service.visual.model.request.VisualEmoticonEditRequest;
import com.volcengine.service.visual.model.request.VisualEnhancePhotoRequest;
import com.volcengine.service.visual.model.request.VisualEyeClose2OpenRequest;
import com.volcengine.service.visual.model.request.VisualFaceSwapRequest;
import com.volcengine.service.visual.model.request.VisualGeneralSegmentRequest;
import com.volcengine.service.visual.model.request.VisualHumanSegmentRequest;
import com.volcengine.service.visual.model.request.VisualImageFlowRequest;
import com.volcengine.service.visual.model.request.VisualImageScoreRequest;
import com.volcengine.service.visual.model.request.VisualJPCartoonRequest;
import com.volcengine.service.visual.model.request.VisualPoemMaterialRequest;
import com.volcengine.service.visual.model.request.VisualSkySegmentRequest;
import com.volcengine.service.visual.model.request.VisualStretchRecoveryRequest;
import com.volcengine.service.visual.model.response.MultilangOCRResponse;
import com.volcengine.service.visual.model.response.OCRBankCardV1Response;
import com.volcengine.service.visual.model.response.OCRBankCardV2Response;
import com.volcengine.service.visual.model.response.OCRDrivingLicenseResponse;
import com.volcengine.service.visual.model.response.OCRIDCardResponse;
import com.volcengine.service.visual.model.response.OCRNormalResponse;
import com.volcengine.service.visual.model.response.OCRVatInvoiceResponse;
import com.volcengine.service.visual.model.response.OCRVehicleLicenseResponse;
import com.volcengine.service.visual.model.response.VisualCarDetectionResponse;
import com.volcengine.service.visual.model.response.VisualCarPlateDetectionResponse;
import com.volcengine.service.visual.model.response.VisualCarSegmentResponse;
import com.volcengine.service.visual.model.response.VisualConvertPhotoResponse;
import com.volcengine.service.visual.model.response.VisualDistortionFreeResponse;
import com.volcengine.service.visual.model.response.VisualEmoticonEditResponse;
import com.volcengine.service.visual.model.response.VisualEnhancePhotoResponse;
import com.volcengine.service.visual.model.response.VisualEyeClose2OpenResponse;
import com.volcengine.service.visual.model.response.VisualFaceSwapResponse;
import com.volcengine.service.visual.model.response.VisualGeneralSegmentResponse;
import com.volcengine.service.visual.model.response.VisualHumanSegmentResponse;
import com.volcengine.service.visual.model.response.VisualImageFlowResponse;
import com.volcengine.service.visual.model.response.VisualImageScoreResponse;
import com.volcengine.service.visual.model.response.VisualJPCartoonResponse;
import com.volcengine.service.visual.model.response.VisualPoemMaterialResponse;
import com.volcengine.service.visual.model.response.VisualSkySegmentResponse;
import com.volcengine.service.visual.model.response.VisualStretchRecoveryResponse;

import java.net.Proxy;
import java.util.Map;

/**
 * Inherits its construction from BaseServiceImpl and meets IVisualService by overriding each
 * listed operation with a body that is only a null return. Because the request argument is never
 * read, a null request behaves exactly like a filled-in one.
 */
public class EmptyVisualService extends BaseServiceImpl implements IVisualService {
    /**
     * The proxy variant hands serviceInfo, proxy and the api map of names to ApiInfo to the
     * matching base constructor unchanged. No argument is checked here, so any handling of null or
     * empty values is left entirely to the base class.
     */
    public EmptyVisualService(ServiceInfo serviceInfo, Proxy proxy, Map<String, ApiInfo> api) {
        super(serviceInfo, proxy, api);
    }

    /**
     * Same pass-through as the proxy variant, but with only serviceInfo and api. Choosing this
     * constructor leaves proxy selection to the base class.
     */
    public EmptyVisualService(ServiceInfo serviceInfo, Map<String, ApiInfo> api) {
        super(serviceInfo, api);
    }

    @Override
    public OCRBankCardV1Response bankCardV1(final OCRBankCardRequest ocrBankCardRequest) throws Exception {
        // Although the method is declared to throw Exception, nothing in it can throw. The result
        // is always null, so a caller that immediately calls a method on the returned response
        // gets a NullPointerException in its own code, not here.
        return null;
    }

    @Override
    public OCRBankCardV2Response bankCardV2(final OCRBankCardRequest ocrBankCardRequest) throws Exception {
        // The V2 bank-card call shares its request type with V1 and, like V1, returns null.
        // Switching between the two versions therefore changes nothing a caller can observe.
        return null;
    }

    @Override
    public VisualCarDetectionResponse carDetection(final VisualCarDetectionRequest visualCarDetectionRequest) throws Exception {
        return null;
    }

    @Override
    public VisualCarPlateDetectionResponse carPlateDetection(final VisualCarPlateDetectionRequest visualCarPlateDetectionRequest) throws Exception {
        return null;
    }

    @Override
    public VisualCarSegmentResponse carSegment(final VisualCarSegmentRequest visualCarSegmentRequest) throws Exception {
        return null;
    }

    @Override
    public VisualConvertPhotoResponse convertPhoto(final VisualConvertPhotoRequest visualConvertPhotoRequest) throws Exception {
        return null;
    }

    @Override
    public VisualDistortionFreeResponse distortionFree(final VisualDistortionFreeRequest visualDistortionFreeRequest) throws Exception {
        // Image-editing operations such as this one never return a processed image. A caller that
        // writes the result to storage must check for null first, or it will fail on its first
        // access to the response.
        return null;
    }

    @Override
    public OCRDrivingLicenseResponse drivingLicense(final OCRDrivingLicenseRequest ocrDrivingLicenseRequest) throws Exception {
        return null;
    }

    @Override
    public VisualEmoticonEditResponse emotionEdit(final VisualEmoticonEditRequest visualEmoticonEditRequest) throws Exception {
        return null;
    }

    @Override
    public VisualEnhancePhotoResponse enhancePhoto(final VisualEnhancePhotoRequest visualEnhancePhotoRequest) throws Exception {
        return null;
    }

    @Override
    public VisualEyeClose2OpenResponse eyeClose2Open(final VisualEyeClose2OpenRequest visualEyeClose2OpenRequest) throws Exception {
        return null;
    }

    @Override
    public VisualFaceSwapResponse faceSwap(final VisualFaceSwapRequest visualFaceSwapRequest) throws Exception {
        // Face swap returns null for every input, so no response object ever carries a status or
        // error field. Code that decides success by inspecting the response has nothing to inspect
        // and must branch on null instead.
        return null;
    }

    @Override
    public VisualGeneralSegmentResponse generalSegment(final VisualGeneralSegmentRequest visualGeneralSegmentRequest) throws Exception {
        return null;
    }

    @Override
    public VisualHumanSegmentResponse humanSegment(final VisualHumanSegmentRequest visualHumanSegmentRequest) throws Exception {
        return null;
    }

    @Override
    public OCRIDCardResponse idCard(final OCRIDCardRequest ocridCardRequest) throws Exception {
        // Every OCR-style override in this class returns null. That covers bank card, driving
        // license, ID card, normal text, VAT invoice, vehicle license and multilingual
        // recognition. A caller parsing recognized fields receives nothing to parse.
        return null;
    }

    @Override
    public VisualImageFlowResponse imageFlow(final VisualImageFlowRequest visualImageFlowRequest) throws Exception {
        return null;
    }

    @Override
    public VisualImageScoreResponse imageScore(final VisualImageScoreRequest visualImageScoreRequest) throws Exception {
        return null;
    }

    @Override
    public VisualJPCartoonResponse jpCartoon(final VisualJPCartoonRequest visualJPCartoonRequest) throws Exception {
        return null;
    }

    @Override
    public OCRNormalResponse ocrNormal(final OCRNormalRequest ocrNormalRequest) throws Exception {
        return null;
    }

    @Override
    public VisualPoemMaterialResponse poemMaterial(final VisualPoemMaterialRequest visualPoemMaterialRequest) throws Exception {
        // Poem material follows the same rule: the request is ignored and null comes back
        // immediately, with no call made and no delay.
        return null;
    }

    @Override
    public VisualSkySegmentResponse skySegment(final VisualSkySegmentRequest visualSkySegmentRequest) throws Exception {
        return null;
    }

    @Override
    public VisualStretchRecoveryResponse stretchRecovery(final VisualStretchRecoveryRequest visualStretchRecoveryRequest) throws Exception {
        return null;
    }

    @Override
    public OCRVatInvoiceResponse vatInvoice(final OCRVatInvoiceRequest ocrVatInvoiceRequest) throws Exception {
        return null;
    }

    @Override
    public OCRVehicleLicenseResponse vehicleLicense(final OCRVehicleLicenseRequest ocrVehicleLicenseRequest) throws Exception {
        return null;
    }

    @Override
    public MultilangOCRResponse multilangOCR(final MultilangOCRRequest multilangOCRRequest) throws Exception {
        // This is the last override and, like the rest, returns the null literal. If the interface
        // gains an abstract method, this class needs another body in the same style, or it will
        // stop compiling as an IVisualService.
        return null;
    }
}
