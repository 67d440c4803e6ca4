package webview;

/**
 * Where an allocator's type comes from; the allocator keeps it in helper and reads nothing of it.
 */
public class ConstructorSource {
}
