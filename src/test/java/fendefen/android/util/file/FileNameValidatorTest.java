package fendefen.android.util.file;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class FileNameValidatorTest {

    @Test
    public void namesWithControlCharactersAreRejected() {
        assertFalse(FileNameValidator.validateFileName("report\r.csv"));
        assertFalse(FileNameValidator.validateFileName("report\u0000.csv"));
    }
}
