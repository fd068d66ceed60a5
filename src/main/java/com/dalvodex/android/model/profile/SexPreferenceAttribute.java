/*
 * Attribute type for sex preference, adding no fields to AbstractAttribute.
 */
package com.dalvodex.android.model.profile;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SexPreferenceAttribute extends AbstractAttribute<SexPreferenceAttribute> {
}
