package galbevo;

import zenravio.manejoarchivos.ManejoArchivos;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * 1.
==
Busca los ejecutables desde el directorio actual y sus subcarpetas
Copia los ejecutables encontrados a una carpeta EjecutablesASC/
Compara los archivos antes de copiar para no repetir los que ya son iguales
2
==
Copia de la carpeta: EjecutablesASC/ todos los ejecutables que están ahí a la carpeta SAI de pruebas de la empresa

*/
public class GalbeVo {

	/**
	 * Name of the folder created under the start directory where every matching executable is
	 * gathered.
	 */
	static final String CARPETA_EJECUTABLES = "EjecutablesASC";
	static final String CARPETA_TEST = "AscPlusEjecutables";
	static final String PROPIEDAD_CONFIGURACION = "configuracion-jar.properties";
	
	/**
	 * Read from the properties file in main; a null value stops the run before any copying.
	 */
	static String carpetaEmpresaTest;
	/**
	 * Compared against the upper-cased tail of each file name, so it only matches when written in
	 * upper case in the properties file.
	 */
	static String extensionRequerida;
	//para excepciones
	static StringWriter errors;

	public static void main(String[] args) {

		File directorioActual = new File(".");

		//****Se accede al directorio actual para obtener información
		errors = new StringWriter();

		// A missing or unreadable file yields an empty Properties object, not an exception, so the
		// null check below is what detects it.
		Properties propiedad = ManejoArchivos.getPropiedad(PROPIEDAD_CONFIGURACION);
		carpetaEmpresaTest = propiedad.getProperty("empresa.carpeta_pruebas");
		extensionRequerida = propiedad.getProperty("empresa.extension_ejecutables1");

		if( carpetaEmpresaTest == null || extensionRequerida == null )
		{
			JOptionPane.showMessageDialog(null, "No se encontro archivo de propiedades: '" + PROPIEDAD_CONFIGURACION + "'");
			return;
		}
		System.out.println("*****carpeta_empresa_test: " + carpetaEmpresaTest);

		try {
			//****Obtiene el nombre del directorio actual
			directorioActual = new File(directorioActual.getCanonicalPath());
			//*****Guarda el directorio donde se volcarán los ejecutables encontrados
			File directorioEjecutablesAgrupados = ManejoArchivos.validaDirectorioEjecutablesDesa(directorioActual, CARPETA_EJECUTABLES);

			System.out.println("*****BUSCAR EJECUTABLES Y PASAR A " + CARPETA_EJECUTABLES);
			System.out.println("directorioActual: " + directorioActual.getCanonicalPath());
			System.out.println("directorioEjecutablesAgrupados: " + directorioEjecutablesAgrupados.getCanonicalPath());

			// Walks the whole tree from the start directory, including the gathering folder's
			// parent, so files already there are compared and skipped when identical.
			recorreDirectorios(directorioActual, directorioEjecutablesAgrupados );

			//hasta este punto ya todos lo ejecutables agrupados estan en EjecutablesASC/, salvo los de las copias fallidas
			JOptionPane.showMessageDialog(null, ManejoArchivos.errors.toString().isEmpty() ? "Agrupación finalizada"
					: "Agrupación finalizada con errores:\n" + ManejoArchivos.errors );


			//******busca hacia atras la carpeta de pruebas de la empresa
			File directorioEjecutablesTest = ManejoArchivos.encontrarDirectorioHaciaAtras( CARPETA_TEST + "/" + carpetaEmpresaTest, directorioActual);
			// If the upward search failed this may be the empty path or null; the isDirectory
			// check below guards the empty case.
			directorioEjecutablesTest = new File( directorioEjecutablesTest.getCanonicalPath() );

			if( directorioEjecutablesTest.isDirectory() )
			{
				JOptionPane.showMessageDialog(null, "Origen: " + directorioEjecutablesAgrupados.getCanonicalPath() );
				JOptionPane.showMessageDialog(null, "Destino: " + directorioEjecutablesTest.getCanonicalPath() );

				System.out.println("*****PASAR EJECUTABLES A CARPETA SAI");
			    // Copies only files with the required extension, skipping those whose content
			    // already matches the destination.
			    ManejoArchivos.copiarArchivosEntreDirectorios(directorioEjecutablesAgrupados, directorioEjecutablesTest, extensionRequerida);
			}

		}catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace(new PrintWriter(errors));
		}
	}
	
	/**
	 * Recursively copies matching files of each directory into directorioDestino, never descending
	 * into the destination itself, which would otherwise compare files against themselves.
	 */
	private static void recorreDirectorios(File directorioActual,File directorioDestino) {
		String strDirectorioActual = directorioActual.getAbsolutePath();
		String strDirectorioDestino = directorioDestino.getAbsolutePath();

		try {
			// Comparison is by absolute path string, so a different spelling of the same folder
			// would not be excluded.
			if (directorioActual.isDirectory() && !strDirectorioActual.equals( strDirectorioDestino ) ) {

				// listFiles returns null for an unreadable directory; the resulting exception is
				// caught and that branch is skipped.
				File listaDirectorio[] = directorioActual.listFiles();
				ManejoArchivos.copiarArchivosEntreDirectorios( directorioActual, directorioDestino, extensionRequerida);
				for (int i = 0; i < listaDirectorio.length; i++) {
					if (listaDirectorio[i].isDirectory()) {
						recorreDirectorios(listaDirectorio[i],directorioDestino );
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
