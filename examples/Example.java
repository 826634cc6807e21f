/*
 * Prints two resource ids and one attribute id from the generated R class as eight-digit hex
 * values.
 */
import com.lormetra.R;

public class Example {

    public static void main(String[] args) {
        System.out.printf("R.layout.act_main = 0x%08x%n", R.layout.act_main);
        System.out.printf("R.string.app_name = 0x%08x%n", R.string.app_name);
        // An attribute id is read by indexing the styleable array with its matching index
        // constant.
        int borderColor = R.styleable.CircleImageView[R.styleable.CircleImageView_civ_border_color];
        System.out.printf("CircleImageView civ_border_color = 0x%08x%n", borderColor);
    }
}
