package com.belvitra.Bean;

import java.io.Serializable;

/**
 * Placeholder for a reference list; it holds no data.
 */
public class Refer implements Serializable {
}
