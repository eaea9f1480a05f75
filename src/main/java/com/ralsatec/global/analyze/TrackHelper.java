/*
 * Turns varargs key/value pairs into a JSONObject and passes it with an event name to
 * DataAnalyzeUtils. Every entry point builds with null filtering on. The error variants append an
 * "exception" pair whose Throwable becomes stack-trace text, and the major/minor variants join
 * their two names with a double underscore.
 */
package com.ralsatec.global.analyze;

import android.content.Context;
import android.view.View;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackHelper {
	
	public static void track(Context context, String event, Object... data) {
		JSONObject params = buildParams(true, data);
		DataAnalyzeUtils.track(context, event, params);
	}
	
	public static void trackViewClick(Context context, View view, String viewName) {
		JSONObject params = buildParams(true, "dialog_name", viewName);
		DataAnalyzeUtils.trackViewAppClick(context, view, params);
	}

	public static void trackDialog(Context context, String event, String dialog) {
		JSONObject params = buildParams(true, "dialog_name", dialog);
		DataAnalyzeUtils.track(context, event, params);
	}
	
	public static void trackEvent(Context context, String major, String minor, Object... data) {
		JSONObject params = buildParams(true, data);
		// For example, major "login" and minor "fail" produce the event "login__fail".
		DataAnalyzeUtils.track(context, major + "__" + minor, params);
	}
	
	public static void trackError(Context context, String major, String minor, Throwable throwable, Object... data) {
		// The copy grows by two so the caller's pairs come first and the exception pair comes
		// last; since JSONObject.put replaces, it wins over any caller key named "exception".
		Object[] copy = Arrays.copyOf(data, data.length + 2);
		copy[copy.length - 2] = "exception";
		copy[copy.length - 1] = throwable;
		JSONObject params = buildParams(true, copy);
		DataAnalyzeUtils.track(context, major + "__" + minor, params);
	}
	
	public static void trackException(Context context, String event, Throwable throwable, Object... data) {
		Object[] copy = Arrays.copyOf(data, data.length + 2);
		copy[copy.length - 2] = "exception";
		copy[copy.length - 1] = throwable;
		JSONObject params = buildParams(true, copy);
		DataAnalyzeUtils.track(context, event, params);
	}
	
	public static JSONObject buildParams(boolean filterNull, Object... datas) {
		JSONObject params = new JSONObject();
		if (datas != null && datas.length > 0) {
			// Only odd indices are visited, each value paired with the element before it. Keys
			// that are not non-empty Strings are skipped, and a trailing unpaired element is
			// ignored; for example ("a", 1, "b") gives {"a":1}.
			for (int i = 1, len = datas.length; i < len; i += 2) {
				String key = null;
				if (datas[i - 1] instanceof String) {
					key = (String) datas[i - 1];
				}
				if (key == null || key.length() == 0) {
					continue;
				}
				Object value = datas[i];
				if (value instanceof Throwable) {
					value = stackTraceToString((Throwable) value);
				}
				// With filterNull true, null values are dropped. A JSONException from put, such as
				// for a non-finite double, silently skips that entry.
				if (!filterNull || value != null) {
					try {
						params.put(key, value);
					} catch (JSONException ignore) {}
				}
			}
		}
		return params;
	}
	
	public static String stackTraceToString(Throwable e) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// Prints the trace of the throwable and then of each cause in turn, until getCause returns
		// null.
		do {
			e.printStackTrace(printWriter);
			e = e.getCause();
		} while (e != null);
		printWriter.close();
		return writer.toString();
	}
	
}
