package com.belvitra;

/**
 * MockTest as its callers start it with is_revision "1".
 */
public class RevisionTests extends MockTest {
}
