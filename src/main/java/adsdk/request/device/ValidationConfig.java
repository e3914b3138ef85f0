/*
 * Holds an immutable group of validation settings: a sleep value, a parallelism count, a
 * bulk-response flag, a redirect count, a redirect time limit and a list of InstanceSettings. The
 * constructor passes the list and a decrypted string to a dispatcher call before it stores any
 * field. copy checks the list for null and builds a new instance. copy$default picks each value
 * from either its arguments or a source instance, then delegates to copy. equals compares the five
 * primitive fields directly and uses a dispatcher call's Boolean result for the lists. hashCode
 * folds all six values with the multiplier 31.
 */
package adsdk.request.device;

import com.startapp.common.c.f;

import java.util.ArrayList;
import java.util.List;

import protect.strings.StringDecryptor;
import protect.dispatch.ReflectionDispatcher;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationConfig {
	private final long sleep;
	private final int validateParallel;
	private final boolean bulkResponse;
	private final int numOfRedirect;
	private final long maxRedirectTime;
	private final List validation;
	private long sleepSpareA;
	private long sleepSpareB;
	private long sleepSpareC;
	private int parallelSpareA;
	private int parallelSpareB;
	private int parallelSpareC;
	private int parallelSpareD;
	private boolean bulkSpareA;
	private boolean bulkSpareB;
	private int retryCountSpare;
	private long maxRedirectSpare;
	@f(b = ArrayList.class, c = InstanceSettings.class)
	@NotNull
	private List<InstanceSettings> validationExtras;
	private List     validationSpare;

	public ValidationConfig() {
		// The defaults are zero, false and an empty list, so this path never stores a null list.
		this(0L, 0, false, 0, 0L, CollectionsKt.emptyList());
	}

	public ValidationConfig(long sleep, int validateParallel, boolean bulkResponse, int numOfRedirect,
							long maxRedirectTime, @NotNull List<InstanceSettings> validation) {

		// This runs before any field is assigned, so if it throws, no instance is built.
		ReflectionDispatcher.obfuscate(766, null,
				new Object[]{validation, StringDecryptor.decryptString("b74adb51fa7903e365ea34b89e39a67f")});
		this.sleep = sleep;
		this.validateParallel = validateParallel;
		this.bulkResponse = bulkResponse;
		this.numOfRedirect = numOfRedirect;
		this.maxRedirectTime = maxRedirectTime;
		this.validation = validation;
	}

	// Each set bit in mask makes the matching argument fall back to the value held by config.
	@NotNull
	public static ValidationConfig copy$default(ValidationConfig config, long sleep, int validateParallel,
									 boolean bulkResponse, int numOfRedirect, long maxRedirectTime,
									 List validation, int mask, Object marker) {
		// With mask 33 (bits 1 and 32), sleep and validation come from config and the other four
		// values come from the arguments; marker is never read.
		long newSleep = sleep;
		int newValidateParallel = validateParallel;
		boolean newBulkResponse = bulkResponse;
		int newNumOfRedirect = numOfRedirect;
		long newMaxRedirectTime = maxRedirectTime;
		List newValidation = validation;
		if ((mask & 1) != 0) {
			newSleep = config.sleep;
		}

		if ((mask & 2) != 0) {
			newValidateParallel = config.validateParallel;
		}

		if ((mask & 4) != 0) {
			newBulkResponse = config.bulkResponse;
		}

		if ((mask & 8) != 0) {
			newNumOfRedirect = config.numOfRedirect;
		}

		if ((mask & 16) != 0) {
			newMaxRedirectTime = config.maxRedirectTime;
		}

		if ((mask & 32) != 0) {
			newValidation = config.validation;
		}

		// Delegating to copy means the list chosen here still goes through copy's null check.
		return config.copy(newSleep, newValidateParallel, newBulkResponse, newNumOfRedirect, newMaxRedirectTime,
						   newValidation);
	}

	/**
	 * The componentN accessors follow constructor parameter order, so destructuring yields sleep,
	 * parallel, bulk, redirect count, redirect time, list.
	 */
	public final long component1() {
		return this.sleep;
	}

	public final int component2() {
		return this.validateParallel;
	}

	public final boolean component3() {
		return this.bulkResponse;
	}

	public final int component4() {
		return this.numOfRedirect;
	}

	public final long component5() {
		return this.maxRedirectTime;
	}

	@NotNull
	public final List<InstanceSettings> component6() {
		return this.validation;
	}

	@NotNull
	public final ValidationConfig copy(long sleep, int validateParallel, boolean bulkResponse, int numOfRedirect,
									long maxRedirectTime, @NotNull List<InstanceSettings> validation) {

		// A null list throws here, before construction, instead of being stored.
		Intrinsics.checkParameterIsNotNull(validation,
				StringDecryptor.decryptString("b74adb51fa7903e365ea34b89e39a67f"));
		return new ValidationConfig(sleep, validateParallel, bulkResponse, numOfRedirect, maxRedirectTime,
									validation);
	}

	@Override
	public boolean equals(Object other) {
		// An identity match returns true without comparing any fields.
		if (this != other) {
			if (other instanceof ValidationConfig) {
				ValidationConfig that = (ValidationConfig)other;
				// The primitive comparisons come first and short-circuit, so the dispatcher call
				// on the two lists runs only when all five match, and its result is unboxed as a
				// Boolean.
				if (this.sleep == that.sleep && this.validateParallel == that.validateParallel && this.bulkResponse == that.bulkResponse && this.numOfRedirect == that.numOfRedirect && this.maxRedirectTime == that.maxRedirectTime && (Boolean) ReflectionDispatcher.obfuscate(
						767, null, new Object[]{this.validation,
						that.validation})) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public final boolean getBulkResponse() {
		return this.bulkResponse;
	}

	public final long getMaxRedirectTime() {
		return this.maxRedirectTime;
	}

	public final int getNumOfRedirect() {
		return this.numOfRedirect;
	}

	public final long getSleep() {
		return this.sleep;
	}

	public final int getValidateParallel() {
		return this.validateParallel;
	}

	@NotNull
	public final List<InstanceSettings> getValidation() {
		return this.validation;
	}

	@Override
	public int hashCode() {
		long sleep = this.sleep;
		// A long is folded by XOR-ing its high and low halves; for sleep = 1L << 32, the value
		// 0x100000001 narrows to 1.
		int result = ((int)(sleep ^ sleep >>> 32) * 31 + this.validateParallel) * 31;
		// The boolean contributes 1 when true and 0 when false before the next multiply by 31.
		int withRedirects = ((result + (this.bulkResponse ? 1 : 0)) * 31 + this.numOfRedirect) * 31;
		long maxRedirectTime = this.maxRedirectTime;
		List validation = this.validation;
		// A null list would contribute 0 rather than throw, although the constructors reject null.
		return (withRedirects + (int)(maxRedirectTime >>> 32 ^ maxRedirectTime)) * 31 + (validation != null ? validation.hashCode() : 0);
	}

	@Override
	public String toString() {
		// The six primary fields are joined with decrypted label strings in declaration order; the
		// spare and extra fields do not appear.
		return StringDecryptor.decryptString(
				"3d582db6b2e7200c41a0de27216adcf94c9a67a123c82e8cc8f223a24b030662")+sleep+StringDecryptor.decryptString(
				"d719912cf7ee02c1a7f0474f35f27e773d80ed905ed2c79e0e2eb4e35603443b")+validateParallel
				+StringDecryptor.decryptString("721c93db0964cd711a68b9bd70881408")+bulkResponse
				+StringDecryptor.decryptString(
				"3919ffb7414320047fdc6d634c4447904c9a67a123c82e8cc8f223a24b030662")+numOfRedirect
				+StringDecryptor.decryptString(
				"72ec96de56adfb5de414c82ba7e63d0fd4f5b3e308fc22147325f18c7d0de894")+maxRedirectTime
				+StringDecryptor.decryptString("9adadf4699cdfb0677e3a29c9e6e5d8b")+validation+StringDecryptor.decryptString(
				"c314b0d9b7a4a5a38691b1e06e177fc4");
	}
}
