/*
 * Runs the command-line programs through their own main methods and checks what they leave behind.
 * GerarBanco must create the tables, BackupBanco must dump and restore a small database,
 * Html2TextWithRegExp must extract cell text, and Main must print a list. Standard output is
 * captured by saida. The database tests use plain JDBC against a local MariaDB server to prepare
 * and inspect state.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/* Os programas de linha de comando, rodados pelo proprio main (o banco dos testes e o app_db_test). */
public class ProgramasTest {

	/**
	 * Lets a main that declares checked exceptions be passed as a lambda.
	 */
	private interface Programa {
		void rodar() throws Exception;
	}

	/**
	 * Swaps System.out for a UTF-8 buffer while the program runs. The finally block restores it
	 * even if the program throws, so later output reaches the console again.
	 */
	private static String saida(Programa programa) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			programa.rodar();
		} finally {
			System.setOut(original);
		}
		return saida.toString("UTF-8");
	}

	/**
	 * Collects the first column of each row as a string and closes the ResultSet.
	 */
	private static List<String> executar(Statement sql, String consulta) throws Exception {
		List<String> linhas = new ArrayList<String>();
		try (ResultSet resultado = sql.executeQuery(consulta)) {
			while (resultado.next()) {
				linhas.add(resultado.getString(1));
			}
		}
		return linhas;
	}

	@Test
	public void gerarBancoCriaAsTabelas() throws Exception {
		try (Connection conexao = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/app_db_test", "root", "");
				Statement sql = conexao.createStatement()) {
			// Foreign key checks are off for this connection, so the four tables can be dropped
			// regardless of their references.
			sql.execute("set foreign_key_checks = 0");
			sql.execute("drop table if exists FUNCAO, MODELO, ARQUIVO, IMAGEM");
			GerarBanco.main(new String[0]);
			assertEquals("[ARQUIVO, FUNCAO, IMAGEM, MODELO]", executar(sql, "show tables").toString());
		}
	}

	@Test
	public void backupBancoCopiaERestaura() throws Exception {
		try (Connection conexao = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement sql = conexao.createStatement()) {
			// A scratch database with two rows is the backup's source.
			sql.execute("drop database if exists app_db_backup_test");
			sql.execute("create database app_db_backup_test");
			sql.execute("create table app_db_backup_test.pessoa (nome varchar(20))");
			sql.execute("insert into app_db_backup_test.pessoa values ('Ana'), ('Bruno')");
			// BackupBanco reads server, user, password and database name from system properties
			// with the Backup and Restore suffixes. Both sets point at the scratch database, so it
			// is dumped and restored onto itself.
			for (String sufixo : new String[] { "Backup", "Restore" }) {
				System.setProperty("server" + sufixo, "127.0.0.1");
				System.setProperty("dbUserName" + sufixo, "app_user");
				System.setProperty("dbPassword" + sufixo, "app_senha");
				System.setProperty("dbName" + sufixo, "app_db_backup_test");
			}
			// The dump file is written to the working directory; it is deleted in finally along
			// with the scratch database.
			File copia = new File("fileback.sql");
			try {
				String saida = saida(() -> BackupBanco.main(new String[0]));
				// Output must begin with both success lines, backup first.
				assertTrue(saida, saida.startsWith("Backup created successfully!\nRestored successfully!\n"));
				assertTrue(saida, saida.contains("database=app_db_homologacao?") && saida.contains("database=app_db_test?"));
				// The dump holds the inserted rows, and after the restore the table still reads
				// Ana and Bruno.
				assertTrue(new String(Files.readAllBytes(copia.toPath()), StandardCharsets.UTF_8).contains("('Ana'),\n('Bruno')"));
				assertEquals("[Ana, Bruno]", executar(sql, "select nome from app_db_backup_test.pessoa order by nome").toString());
			} finally {
				copia.delete();
				sql.execute("drop database app_db_backup_test");
			}
		}
	}

	@Test
	public void htmlParaTextoDepoisDeOrigem() throws Exception {
		// The program reads this fixed file. Output starts at the Origem cell and puts each later
		// cell on its own line. The money value loses its currency sign and is wrapped in #, and
		// the output ends with a null line.
		File html = new File("C:\\teste.html");
		Files.write(html.toPath(), ("<html><body><p>Cabeçalho</p><table><tr><td>Origem</td><td>Conta 1</td></tr>"
				+ "<tr><td>Saldo</td><td>R$ 1.234,56</td></tr></table></body></html>").getBytes(StandardCharsets.UTF_8));
		try {
			assertEquals("Origem\nConta 1\nSaldo\n#1.234,56#\nnull\n", saida(() -> Html2TextWithRegExp.main(new String[0])));
		} finally {
			Files.delete(Paths.get(html.getPath()));
		}
	}

	@Test
	public void mainImprimeALista() throws Exception {
		// Main's first printed line must be the list.
		assertTrue(saida(() -> Main.main(new String[0])).startsWith("[3, 1, 2, 3]\n"));
	}
}
