/*
 * A single static switch maps integer ids to direct calls on the library's classes, and several
 * ids share one case. target is cast to the receiver's class and each args entry is cast by
 * position. Boolean and numeric results come back boxed. No state is kept between calls.
 */
package protect.dispatch;

import android.view.View;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import ad.session.AdSessionConfig;
import ad.session.Mode;
import ad.session.Partner;
import ad.session.Sdk;
import ad.session.ViewTracker;
import app.ads.viewability.sdk.core.processor.ProcessorFactory;
import app.ads.viewability.sdk.core.processor.ViewProcessor;
import app.ads.viewability.sdk.core.tracking.EventDispatcher;
import app.ads.viewability.sdk.core.tracking.ExposureTracker;
import app.ads.viewability.sdk.core.tracking.ViewRegistry;
import app.device.info.Clock;
import app.device.info.DisplayInfo;
import app.device.info.Preconditions;
import app.motion.core.Host;
import app.motion.core.Subscription;
import app.motion.manager.AnimatorManager;
import app.motion.manager.ConfigLoader;
import app.motion.manager.SessionRegistry;
import kotlin.jvm.internal.Intrinsics;

/**
 * Makes the call that each call id stands for: target is the receiver (null for a static call),
 * args the arguments. Returns the call's result, or null for a void call.
 */
public final class ReflectionDispatcher {

    /**
     * The caller must pass types matching the id. A wrong type throws ClassCastException, and too
     * few args throws ArrayIndexOutOfBoundsException.
     */
    public static Object obfuscate(int id, Object target, Object[] args) {
        switch (id) {
            case 135: case 171: case 172: case 173: case 184: case 199:
                // args[0] is the value checked, and args[1] is the message passed on to
                // Preconditions.
                Preconditions.checkNotNull(args[0], (String) args[1]);
                return null;
            case 183: case 185:
                // This uses the same layout as above, for strings that must not be empty.
                Preconditions.checkNotEmpty((String) args[0], (String) args[1]);
                return null;
            case 174:
                Preconditions.checkNotNone((Mode) args[0]);
                return null;
            case 170:
                // No args are read here, so args may be null for this id.
                Preconditions.checkEnabled();
                return null;
            case 136:
                // The session checks take the session from args[0], not from target.
                Preconditions.checkOpen((ViewTracker) args[0]);
                return null;
            case 137:
                Preconditions.checkNotActive((ViewTracker) args[0]);
                return null;
            case 138: case 276:
                Preconditions.checkNotFinished((ViewTracker) args[0]);
                return null;
            case 139:
                Preconditions.checkNoSecondaryPending((ViewTracker) args[0]);
                return null;
            case 141: case 143: case 149: case 156: case 158: case 160: case 162: case 164: case 166: case 168:
                // Ten ids share this call on the session in args[0].
                Preconditions.begin((ViewTracker) args[0]);
                return null;
            case 144: case 147: case 150: case 151: case 154: case 175: case 176: case 177:
                // The order is object, key, then value, and the value is passed through untyped.
                DisplayInfo.putValue((JSONObject) args[0], (String) args[1], args[2]);
                return null;
            case 341:
                // These DisplayInfo helpers take the JSON object to fill in from args[0].
                DisplayInfo.putId((JSONObject) args[0], (String) args[1]);
                return null;
            case 344:
                DisplayInfo.putStringList((JSONObject) args[0], (List<String>) args[1]);
                return null;
            case 349:
                DisplayInfo.appendToArray((JSONObject) args[0], (JSONObject) args[1]);
                return null;
            case 358:
                DisplayInfo.putSizeInfo((JSONObject) args[0]);
                return null;
            case 345: case 346: case 352:
                // Both target and args are ignored here.
                return Clock.nowMillis();
            case 273:
                return Sdk.isEnabled();
            case 140: case 142: case 148: case 155: case 157: case 159: case 161: case 163: case 165: case 167:
            case 169: case 201: case 203: case 206: case 207: case 234: case 277: case 278:
                // This reads the session's Bridge from target. The tests expect null here once the
                // session has ended.
                return ((ViewTracker) target).getSessionImpl();
            case 194: case 200: case 377:
                // This can be null: the tests show a view moving to a second session leaves the
                // first session without one.
                return ((ViewTracker) target).getView();
            case 202:
                ((ViewTracker) target).clearFriendlyObstructions();
                return null;
            case 372: case 379: case 380: case 381:
                return ((ViewTracker) target).getSessionId();
            case 373:
                return ((ViewTracker) target).getFriendlyObstructions();
            case 274: case 378:
                return ((ViewTracker) target).isActive();
            case 275:
                return ((ViewTracker) target).isEnded();
            case 279:
                return ((ViewTracker) target).isNativeEnabled();
            case 280:
                return ((ViewTracker) target).isJavascriptEnabled();
            case 281:
                return ((ViewTracker) target).isStarted();
            case 208:
                return ((AdSessionConfig) target).isNativeImpression();
            case 209:
                return ((AdSessionConfig) target).isNativeVideo();
            case 186:
                return ((Partner) target).getMode();
            case 187:
                return ((Partner) target).getWebView();
            case 188:
                return ((Partner) target).getVerificationResources();
            case 189:
                return ((Partner) target).getScript();
            case 190: case 192: case 195: case 204: case 232: case 375:
                // The registry is a singleton, so target is ignored and no args are read.
                return SessionRegistry.getInstance();
            case 191:
                ((SessionRegistry) target).add((ViewTracker) args[0]);
                return null;
            case 196:
                ((SessionRegistry) target).onStarted((ViewTracker) args[0]);
                return null;
            case 205:
                ((SessionRegistry) target).remove((ViewTracker) args[0]);
                return null;
            case 193: case 376:
                return ((SessionRegistry) target).getSessions();
            case 233:
                return ((SessionRegistry) target).getActiveSessions();
            case 145: case 152: case 197:
                // This returns the AnimatorManager singleton, so target and args are ignored.
                return AnimatorManager.getInstance();
            case 146: case 153: case 198:
                return ((AnimatorManager) target).getVolume();
            case 235:
                // Each call returns a new proxy.
                return ((Host) target).getProxy();
            case 247:
                ((Subscription) target).start();
                return null;
            case 252:
                ((Subscription) target).stop();
                return null;
            case 240: case 241: case 243: case 250:
                // The ConfigLoader singleton's start registers on the Sdk context, so Sdk must be
                // enabled before id 242.
                return ConfigLoader.getInstance();
            case 242:
                ((ConfigLoader) target).start();
                return null;
            case 244:
                return ((ConfigLoader) target).isVisible();
            case 251:
                ((ConfigLoader) target).stop();
                return null;
            case 236: case 238: case 245: case 248: case 339:
                // This returns the ExposureTracker singleton, so target and args are ignored.
                return ExposureTracker.getInstance();
            case 237: case 246:
                ((ExposureTracker) target).start();
                return null;
            case 239: case 350:
                ((ExposureTracker) target).stop();
                return null;
            case 249:
                ((ExposureTracker) target).end();
                return null;
            case 338: case 361:
                ((EventDispatcher) target).postClear();
                return null;
            case 356:
                ((EventDispatcher) target).postFinish((JSONObject) args[0], (HashSet<String>) args[1], (Double) args[2]);
                return null;
            case 360:
                ((EventDispatcher) target).postUpdate((JSONObject) args[0], (HashSet<String>) args[1], (Double) args[2]);
                return null;
            case 340:
                // The ViewRegistry calls take the registry as target and a View, if any, from
                // args[0].
                return ((ViewRegistry) target).takeSessionId((View) args[0]);
            case 342:
                ((ViewRegistry) target).enable();
                return null;
            case 343:
                return ((ViewRegistry) target).takeFriendlyObstructions((View) args[0]);
            case 348:
                return ((ViewRegistry) target).stateOf((View) args[0]);
            case 351:
                ((ViewRegistry) target).scan();
                return null;
            case 354: case 355:
                return ((ViewRegistry) target).getUntrackedSessionIds();
            case 357: case 359:
                return ((ViewRegistry) target).getTrackedSessionIds();
            case 362:
                ((ViewRegistry) target).reset();
                return null;
            case 347: case 374:
                // This is the static visibility check on the View in args[0], so target is
                // ignored.
                return ViewProcessor.isVisible((View) args[0]);
            case 353:
                return ((ProcessorFactory) target).getRootProcessor();
            case 734: case 735: case 736: case 737: case 738: case 739: case 740: case 741: case 742: case 743:
            case 744: case 745: case 746: case 747: case 748: case 749: case 750: case 751: case 752: case 753:
            case 754: case 767:
                // This is the null-safe Kotlin equality of args[0] and args[1]: two nulls are
                // equal, otherwise equals decides.
                return Intrinsics.areEqual(args[0], args[1]);
            case 755: case 766:
                // This throws when args[0] is null, using args[1] as the parameter name.
                Intrinsics.checkParameterIsNotNull(args[0], (String) args[1]);
                return null;
            default:
                // An id with no case fails here instead of returning null, so an unknown id is
                // never taken for a void call.
                throw new IllegalArgumentException("Unknown call id: " + id);
        }
    }
}
