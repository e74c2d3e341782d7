package com.dalleria.certui;

/** Held by the signing screen for its channel-encryption keys; the screen calls nothing on it. */
final class KeyHelper {
}
