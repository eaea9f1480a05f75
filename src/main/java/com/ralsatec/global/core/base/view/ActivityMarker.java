package com.ralsatec.global.core.base.view;

/**
 * Marks the SDK's own host activity (HgActivity): DialogRouter ends its flow by finishing it, and
 * dialogs check for it before they open a follow-up screen in place.
 */
public interface ActivityMarker {
}
