package unnamed;

public @interface RequiresAccess {
    String[] permissions();

    boolean required();

    Class handler();

    boolean dangerous();

    String[] excludes();
}
