package com.dalvodex.android.model;

import lombok.Data;

/**
 * The accepted values of a consent overlay; nothing in the app reads them.
 */
@Data
public class ConsentAcceptedValues {
}
