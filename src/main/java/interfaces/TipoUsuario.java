package interfaces;

/**
 * Declares no methods; implementing types share only this type.
 */
public interface TipoUsuario {
}
