// Stand-in for androidmads.library.qrgenearator.QRGContents (the QR generator library): the kinds
// of content a QR code can carry.
package androidmads.library.qrgenearator;

public final class QRGContents {
    private QRGContents() {
    }

    public static final class Type {
        /** Plain text, encoded as it is. */
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }
}
