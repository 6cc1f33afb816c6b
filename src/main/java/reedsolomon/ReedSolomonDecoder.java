/*
 * Corrects a received codeword of field symbols in place with Reed-Solomon decoding over the
 * default Galois field, handling unknown errors and known erasures. decode computes syndromes and
 * folds in erasures, runEuclidean yields the locator sigma and evaluator omega, findErrorLocations
 * finds sigma's roots and findErrorMagnitudes applies Forney's formula. decode then adds each
 * magnitude into its symbol, and any inconsistency raises ChecksumException.
 */
package reedsolomon;

import com.google.zxing.ChecksumException;

public final class ReedSolomonDecoder {

    private final GaloisField galois;

    public ReedSolomonDecoder() {
        this.galois = GaloisField.DEFAULT_FIELD;
    }

    /**
     * Tries each nonzero field element as a root and stops once degree-many are found; each root's
     * inverse is a location. Fewer roots than the degree means the errors cannot be placed.
     */
    private int[] findErrorLocations(GaloisPolynomial errorLocator) throws ChecksumException {
        int numErrors = errorLocator.degree();
        int[] result = new int[numErrors];
        int e = 0;
        for (int i = 1; i < galois.size() && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = galois.inverse(i);
                e++;
            }
        }
        if (e != numErrors) {
            throw ChecksumException.getChecksumInstance();
        }
        return result;
    }

    private int[] findErrorMagnitudes(GaloisPolynomial errorEvaluator, GaloisPolynomial errorLocator, int[] errorLocations) {
        int degree = errorLocator.degree();
        int[] coefficients = new int[degree];

        // The derivative's x^(i-1) coefficient is c_i for odd i and zero for even i, which
        // multiplying by i % 2 gives; arrays are highest degree first, hence index degree - i.
        for (int i = 1; i <= degree; i++) {
            coefficients[degree - i] = galois.multiply(i % 2, errorLocator.getCoefficient(i));
        }

        GaloisPolynomial formalDerivative = new GaloisPolynomial(galois, coefficients);

        int length = errorLocations.length;

        int[] result = new int[length];

        for (int i = 0; i < length; i++) {
            int xi = errorLocations[i];
            int xiInverse = galois.inverse(xi);
            int numerator = galois.add(0, errorEvaluator.evaluateAt(xiInverse));
            // Forney's formula: magnitude at Xi is omega(Xi^-1) divided by sigma'(Xi^-1).
            int denominator = galois.inverse(formalDerivative.evaluateAt(xiInverse));
            result[i] = galois.multiply(numerator, denominator);
        }

        return result;
    }

    /**
     * Extended Euclid on x^twoS and the syndrome: r follows the remainders, t the syndrome's
     * multiplier, until r's degree drops below R/2 (below 2 for twoS = 4 and no erasures).
     */
    private GaloisPolynomial[] runEuclidean(GaloisPolynomial a, GaloisPolynomial b, int R) throws ChecksumException {
        // Assume a's degree is >= b's
        if (a.degree() < b.degree()) {
            GaloisPolynomial temp = a;
            a = b;
            b = temp;
        }

        GaloisPolynomial rLast = a;
        GaloisPolynomial r = b;
        GaloisPolynomial tLast = galois.zero();
        GaloisPolynomial t = galois.one();

        while (r.degree() >= R / 2) {
            GaloisPolynomial rLastLast = rLast;
            GaloisPolynomial tLastLast = tLast;
            rLast = r;
            tLast = t;

            if (rLast.isZero()) {
                throw ChecksumException.getChecksumInstance();
            }

            r = rLastLast;
            GaloisPolynomial q = galois.zero();
            int denominatorLeadingTerm = rLast.getCoefficient(rLast.degree());
            int dltInverse = galois.inverse(denominatorLeadingTerm);
            // Long division of the older remainder by rLast, building the quotient in q.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = galois.multiply(r.getCoefficient(r.degree()), dltInverse);
                q = q.add(galois.buildMonomial(degreeDiff, scale));
                r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            t = q.multiply(tLast).subtract(tLastLast).normalized();
        }

        // Scaling both by one factor sets sigma(0) = 1 while keeping omega/sigma unchanged; a zero
        // constant term cannot be scaled.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw ChecksumException.getChecksumInstance();
        }

        int inverse = galois.inverse(sigmaTildeAtZero);
        GaloisPolynomial sigma = t.scale(inverse);
        GaloisPolynomial omega = r.scale(inverse);
        return new GaloisPolynomial[]{sigma, omega};
    }

    /**
     * decode received using Reed-Solomon decoding into received data.
     */
    public int decode(int[] received, int twoS, int[] erasures) throws ChecksumException {
        GaloisPolynomial poly = new GaloisPolynomial(galois, received);

        int error=0;
        int[] syndromeCoefficients = new int[twoS];
        // S_i = received(exp(i)) for i = 1..twoS, stored highest degree first: with twoS = 4 the
        // array is [S4, S3, S2, S1].
        for (int i = twoS; i > 0; i--) {
            int eval = poly.evaluateAt(galois.exp(i));
            syndromeCoefficients[twoS - i] = eval;
            if (eval != 0) {
                error=1;
            }
        }

        if(error==0){
            //no error exist
            return 0;
        }

        GaloisPolynomial errorLocator = galois.one();
        if (erasures != null) {
            for (int erasure : erasures) {
                // received[0] is the highest-degree symbol, so index k has exponent length - 1 -
                // k; length 10 and erasure 2 give factor exp(7)·x + 1.
                int temp = galois.exp(received.length - 1 - erasure);
                int[] coe = new int[2];
                coe[0] = galois.add(0, temp);
                coe[1] = 1;
                int[] coeffs = coe;
                GaloisPolynomial genPoly = new GaloisPolynomial(galois, coeffs);
                errorLocator = errorLocator.multiply(genPoly);
            }
        }

        GaloisPolynomial syndrome = new GaloisPolynomial(galois, syndromeCoefficients);
        int numErasures = erasures == null ? 0 : erasures.length;
        if (numErasures > 0) {
            // Erasure-modified syndrome: syndrome times the erasure locator, mod x^twoS.
            GaloisPolynomial product = syndrome.multiply(errorLocator);
            int[] truncated = new int[twoS];
            for (int i = 0; i < twoS && i <= product.degree(); i++) {
                truncated[twoS - 1 - i] = product.getCoefficient(i);
            }
            syndrome = new GaloisPolynomial(galois, truncated);
        }

        // Erasures raise the threshold R/2 so division stops sooner; the erasure locator is
        // multiplied back into sigma next.
        GaloisPolynomial[] sigmaOmega = runEuclidean(galois.buildMonomial(twoS, 1), syndrome, twoS + numErasures);
        GaloisPolynomial sigma = sigmaOmega[0].multiply(errorLocator);
        GaloisPolynomial omega = sigmaOmega[1];

        int[] errorLocations = findErrorLocations(sigma);
        int[] errorMagnitudes = findErrorMagnitudes(omega, sigma, errorLocations);
        for (int i = 0; i < errorLocations.length; i++) {
            // A location's exponent past the codeword length gives a negative index and is
            // rejected.
            int index = received.length - 1 - galois.log(errorLocations[i]);
            if (index < 0) {
                throw ChecksumException.getChecksumInstance();
            }
            received[index] = galois.add(received[index], errorMagnitudes[i]);
        }

        // The count includes erasure positions, since sigma carries the erasure locator.
        return errorLocations.length;
    }
}
