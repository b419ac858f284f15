package com.belvitra;

import java.util.regex.Pattern;

/**
 * Accepts only "#RRGGBB" and "#AARRGGBB" hex colours, the forms Color.parseColor reads.
 */
public class HexColorValidator {
    private static final Pattern HEX_PATTERN = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public boolean validate(String hex) {
        return hex != null && HEX_PATTERN.matcher(hex).matches();
    }
}
