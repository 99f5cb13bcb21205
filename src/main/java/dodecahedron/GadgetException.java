package dodecahedron;

/**
 * A GadgetException is an exception related to use of the Rubik's
 * dodecahedron.
 */
public class GadgetException extends Exception {
   /**
    * Checked exception; callers must catch or declare it, with or without a message.
    */
   public GadgetException() {}
   public GadgetException(String s) {super(s);}
}
