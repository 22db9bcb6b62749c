package com.pridevia.util;

import java.io.ByteArrayOutputStream;

/**
 * The in-memory stream that Debug writes into while its output is stored instead of shown.
 */
class DummyOutputStram extends ByteArrayOutputStream {
}
